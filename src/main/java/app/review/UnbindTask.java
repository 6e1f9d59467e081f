/*
 * A zza step chosen by kind. Kind 0 unbinds a zzt when zzd returns non-null and then calls zzl,
 * while any other kind resets the zzt held in a t_2's b field.
 */
package app.review;

import com.google.android.play.core.assetpacks.internal.t_2;
import com.google.android.play.core.review.internal.zzj;
import com.google.android.play.core.review.internal.zzt;

public final class UnbindTask extends zzj {

    // 0: unbind from the service, otherwise reset the disconnected state
    public final int kind;
    public final Object target;

	/**
	 * target must be a zzt for kind 0 and a t_2 for any other kind, or the cast in zza throws
	 * ClassCastException.
	 */
	public UnbindTask(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
	

	@Override
	public final void zza() {
        switch (kind) {
            case 0:
            {
                zzt service = (zzt) target;
                if (zzt.zzd(service) != null) {
                    zzt.zzf(service).zzd("Unbind from service.");
                    zzt.zza(service).unbindService(zzt.zzb(service));
                    zzt.zzj(service, false);
                    zzt.zzk(service, null);
                    zzt.zzi(service, null);
                }
                // zzl runs even when zzd returned null and nothing was unbound.
                zzt.zzl(service);
                return;
            }
            default:
            {
                t_2 task = (t_2) target;
                zzt.zzo((zzt) task.b);
                Object service = task.b;
                zzt.zzk((zzt) service, null);
                zzt.zzj((zzt) service, false);
                return;
            }
        }
	}

}
