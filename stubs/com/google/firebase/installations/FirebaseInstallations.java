// Stand-in for Firebase Installations: the id of this app installation, made once and kept in the
// app's preferences. b is the lambda the minifier lifted out of it: the registration that gives
// the installation its id.
package com.google.firebase.installations;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public final class FirebaseInstallations {
    private static FirebaseInstallations instance;

    private String id;

    private FirebaseInstallations() {
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public static synchronized void b(FirebaseInstallations installations) {
        SharedPreferences prefs = ActivityThread.currentApplication().getSharedPreferences("com.google.firebase.installations", Context.MODE_PRIVATE);
        String id = prefs.getString("fid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("fid", id).commit();
        }
        installations.id = id;
    }

    /** The installation id (registering the installation first if need be). */
    public Task<String> getId() {
        b(this);
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult(id);
        return source.getTask();
    }
}
