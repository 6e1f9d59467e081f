// Stand-in for Firebase Cloud Messaging's message intent in processing (minified name f0_2),
// held under a wake lock: a is the intent, and b completes when its processing ends (or when it
// took too long and the wake lock is released).
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class f0_2 {
    public final Intent a;
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();

    public f0_2(Intent a) {
        this.a = a;
    }
}
