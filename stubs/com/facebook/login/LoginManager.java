// Stand-in for the Facebook SDK's Facebook Login LoginManager: logInWithReadPermissions starts the
// login activity for a result, under the SDK's login request code (FacebookSdk's first,
// callbackRequestCodeOffset); registerCallback has the callback manager (CallbackManagerImpl) turn
// that result into a signed-in user, with an access token the service issues to the Facebook user
// signed in on this device (USER, its first part) for the permissions asked for, handed to the
// FacebookCallback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static final String USER = UUID.randomUUID().toString();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManagerImpl callbackManager, FacebookCallback callback) {
        callbackManager.callbacks.put(FacebookSdk.callbackRequestCodeOffset, (resultCode, data) -> {
            callback.onSuccess(new LoginResult(new AccessToken(USER + "."
                    + String.join(",", data.getStringArrayListExtra("permissions")) + "." + UUID.randomUUID())));
            return true;
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent().setClassName(activity, "com.facebook.FacebookActivity")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), FacebookSdk.callbackRequestCodeOffset);
    }
}
