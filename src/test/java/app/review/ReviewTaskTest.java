/*
 * Checks that a review request queued on the service object runs once binding completes, and that
 * an unbind task then drops the connection. Robolectric hands back a known Binder for the vending
 * component, so the whole bind happens inside run().
 */
package app.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.internal.zzj;
import com.google.android.play.core.review.internal.zzt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewTaskTest {

    @Test
    public void queuedRequestRunsOnceTheServiceIsBoundThenItIsUnbound() {
        Application app = RuntimeEnvironment.getApplication();
        Binder binder = new Binder();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Review"), binder);
        // Without this, onServiceConnected would wait on the main looper, and the checks straight
        // after run() would still see the request pending.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        zzt service = new zzt(app, new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending"));
        // A one-element array lets the anonymous callback count its calls; a count of 1 shows the
        // queued request ran exactly once.
        int[] ran = {0};

        new ReviewTask(service, new TaskCompletionSource(), new zzj() {
            @Override
            public void zza() {
                ran[0]++;
            }
        }).run();

        assertEquals(1, ran[0]);
        assertSame(binder, zzt.zzd(service).binder);
        // The pending collection is empty once the queued request has been drained.
        assertEquals(0, zzt.zzg(service).size());

        // Unbinding sets the connection read through zzd back to null and leaves one unbound
        // connection recorded on the application.
        new UnbindTask(service, 0).run();
        assertNull(zzt.zzd(service));
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
