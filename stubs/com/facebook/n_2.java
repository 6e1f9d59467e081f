// Stand-in for the Facebook SDK's FacebookCallback (minified n_2): the result of a dialog or
// sign-in; d(q_2) is onError.
package com.facebook;

public interface n_2 {
    void onSuccess(Object result);

    void onCancel();

    void d(q_2 error);
}
