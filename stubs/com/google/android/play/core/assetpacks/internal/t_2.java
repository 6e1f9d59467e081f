// Stand-in for Play Core's service connection (minified name t_2, kept in assetpacks.internal by
// the minifier), here the review service's: b is its manager. Connected, it attaches the binder
// and runs the queued requests (the app's ReviewTask); disconnected, it resets (UnbindTask).
package com.google.android.play.core.assetpacks.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.play.core.review.internal.zzt;

import app.review.ReviewTask;
import app.review.UnbindTask;

public final class t_2 implements ServiceConnection {
    public final zzt b;

    public t_2(zzt b) {
        this.b = b;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        new ReviewTask(this, binder).run();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        new UnbindTask(this, 1).run();
    }
}
