// Stand-in for the Facebook SDK's PlatformServiceClient (minified internal.s0_2): a connection to
// a Facebook app's service; a is the context it is bound with, g the reply's message code, and
// a(Bundle) takes the reply (null when the service answered with an error).
package com.facebook.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

public class s0_2 implements ServiceConnection {
    public final Context a;
    public final int g;
    public Bundle reply;

    public s0_2(Context context, int replyMessage) {
        this.a = context;
        this.g = replyMessage;
    }

    public void a(Bundle reply) {
        this.reply = reply;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
