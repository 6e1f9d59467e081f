// Stand-in for the Facebook SDK's PlatformServiceClient: a connection to a Facebook app's
// service; context is the context it is bound with, replyMessage the reply's message code, and
// callback(Bundle) takes the reply (null when the service answered with an error).
package com.facebook.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

public class PlatformServiceClient implements ServiceConnection {
    public final Context context;
    public final int replyMessage;
    public Bundle reply;

    public PlatformServiceClient(Context context, int replyMessage) {
        this.context = context;
        this.replyMessage = replyMessage;
    }

    public void callback(Bundle reply) {
        this.reply = reply;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
