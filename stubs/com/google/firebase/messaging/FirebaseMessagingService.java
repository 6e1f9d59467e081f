// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the app's push service, which
// the message intents are started on; it takes no bindings. The library hands each message to
// onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
