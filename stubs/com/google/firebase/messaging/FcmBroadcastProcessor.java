// Stand-in for Firebase Cloud Messaging's FcmBroadcastProcessor, which hands an incoming message
// intent to the app's messaging service. c is the continuation the minifier lifted out of it: if
// the first hand-off failed, the intent is started on the app's messaging service once more;
// otherwise its task goes on as it is.
package com.google.firebase.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FcmBroadcastProcessor {
    public static Task<?> c(Context context, Intent intent, Task<?> task) {
        if (task.isSuccessful()) {
            return task;
        }
        TaskCompletionSource<ComponentName> source = new TaskCompletionSource<>();
        ComponentName service = context.startService(new Intent(intent).setPackage(context.getPackageName()));
        if (service != null) {
            source.setResult(service);
        } else {
            source.setException(new IllegalStateException("No messaging service in " + context.getPackageName()));
        }
        return source.getTask();
    }
}
