// Stand-in for Google Sign-In's GoogleSignIn: a client for the options; the result the sign-in
// activity hands back (its own intent here) gives a completed task of a signed-in account whose
// ID token the service issues to the Google account signed in on this device (USER, its first
// part) for the requested server client id (the audience) and the app.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class GoogleSignIn {
    private static final String USER = UUID.randomUUID().toString();

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        source.setResult(new GoogleSignInAccount(USER + "." + data.getStringExtra("serverClientId") + "."
                + data.getComponent().getPackageName() + "." + UUID.randomUUID()));
        return source.getTask();
    }
}
