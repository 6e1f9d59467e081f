// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the push token of this app
// installation, made from the installation id and the app's package name.
package com.google.firebase.messaging;

import android.app.ActivityThread;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.FirebaseInstallations;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        String fid = FirebaseInstallations.getInstance().getId().getResult();
        source.setResult(fid + ":" + ActivityThread.currentApplication().getPackageName());
        return source.getTask();
    }
}
