// Stand-in for the Facebook SDK's FacebookCallback: the result of a dialog or sign-in.
package com.facebook;

public interface FacebookCallback {
    void onSuccess(Object result);

    void onCancel();

    void onError(FacebookException error);
}
