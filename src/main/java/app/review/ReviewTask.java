/*
 * A queued zzj step whose zza does one of two things. For kind 0 it forwards the stored task to a
 * zzt through zzm. For kind 1 it installs the wrapped binder on the zzt held in a t_2's b field,
 * calls zzn and zzj with false, and then runs the pending runnables.
 */
package app.review;

import android.os.IBinder;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.internal.t_2;
import com.google.android.play.core.review.internal.zze;
import com.google.android.play.core.review.internal.zzj;
import com.google.android.play.core.review.internal.zzt;

import java.util.List;

public final class ReviewTask extends zzj {
    // 0: hand the queued task to the service, 1: attach the connected binder
    public final int kind;
    public final Object owner;
    public final Object payload;

	/**
	 * Only this constructor passes a TaskCompletionSource to super; the binder constructor uses
	 * the no-argument one.
	 */
	public ReviewTask(zzt service, TaskCompletionSource tcs, zzj task) {
		super(tcs);
		this.kind = 0;
		this.owner = service;
		this.payload = task;
	}

    public ReviewTask(t_2 task, IBinder binder) {
        this.kind = 1;
        this.owner = task;
        this.payload = binder;
    }

	@Override
	public final void zza() {
        switch (kind) {
            case 0:
                zzt.zzm((zzt) owner, (zzj) payload);
                return;
            default:
            {
                t_2 task = (t_2) owner;
                zzt.zzk((zzt) task.b, zze.zzb((IBinder) payload));
                Object service = task.b;
                zzt.zzn((zzt) service);
                zzt.zzj((zzt) service, false);
                // run everything queued while the service was disconnected
                for (Runnable runnable : (List<Runnable>) zzt.zzg((zzt) service)) {
                    runnable.run();
                }
                // Clearing after the loop rather than before lets each queued runnable run once
                // and leaves the list empty for later work.
                zzt.zzg((zzt) service).clear();
                return;
            }
        }
	}
	

}
