// Stand-in for Play Core review's service connection manager (minified name zzt): requests wait in
// a queue until the review service is bound, then run against it. Its static members are the
// minified accessors the app's review tasks call.
package com.google.android.play.core.review.internal;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.play.core.assetpacks.internal.t_2;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public final class zzt {
    /** The manager's log (its zzd writes one line). */
    public static final class Logger {
        public void zzd(String message) {
            Log.d("ReviewService", message);
        }
    }

    private final Context context;
    private final Intent intent;
    private final Logger log = new Logger();
    private final List<Runnable> pending = new ArrayList<>();
    private final IBinder.DeathRecipient death = () -> {
        log.zzd("The review service died.");
        service = null;
    };
    private ServiceConnection connection;
    private zze service;
    private boolean binding;

    public zzt(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public static Context zza(zzt s) {
        return s.context;
    }

    public static ServiceConnection zzb(zzt s) {
        return s.connection;
    }

    public static zze zzd(zzt s) {
        return s.service;
    }

    public static Logger zzf(zzt s) {
        return s.log;
    }

    public static List<Runnable> zzg(zzt s) {
        return s.pending;
    }

    public static void zzi(zzt s, ServiceConnection connection) {
        s.connection = connection;
    }

    public static void zzj(zzt s, boolean binding) {
        s.binding = binding;
    }

    public static void zzk(zzt s, zze service) {
        s.service = service;
    }

    /** After an unbind: requests still queued can no longer run, so they fail. */
    public static void zzl(zzt s) {
        fail(s, "Unbound from the review service.");
    }

    /** Runs the request on the bound service, or queues it and binds. */
    public static void zzm(zzt s, zzj request) {
        if (s.service != null) {
            request.run();
            return;
        }
        s.pending.add(request);
        if (!s.binding) {
            s.log.zzd("Bind to the review service.");
            s.binding = true;
            s.connection = new t_2(s);
            if (!s.context.bindService(s.intent, s.connection, Context.BIND_AUTO_CREATE)) {
                s.binding = false;
                s.connection = null;
                fail(s, "Failed to bind to the review service.");
            }
        }
    }

    /** Once bound: if the service dies, it is forgotten and the next request binds again. */
    public static void zzn(zzt s) {
        if (s.service == null) {
            return;
        }
        try {
            s.service.binder.linkToDeath(s.death, 0);
        } catch (RemoteException e) {
            s.log.zzd("The review service is already dead.");
        }
    }

    public static void zzo(zzt s) {
        if (s.service != null) {
            try {
                s.service.binder.unlinkToDeath(s.death, 0);
            } catch (NoSuchElementException e) {
                // it was never linked
            }
        }
    }

    private static void fail(zzt s, String message) {
        for (Runnable request : s.pending) {
            if (request instanceof zzj) {
                ((zzj) request).fail(new IllegalStateException(message));
            }
        }
        s.pending.clear();
    }
}
