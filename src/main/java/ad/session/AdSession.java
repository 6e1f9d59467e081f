/*
 * Creates ad sessions, but only once the activator reports activation, and declares the three
 * lifecycle calls a session exposes: start, registering the ad view, and finish.
 */
package ad.session;

import android.support.v4.media.AdSessionContext;
import android.view.View;

import activation.MeasurementActivator;
import partner.Partner;

public abstract class AdSession {

    public static AdSessionImpl createSession(Partner partner, AdSessionContext context) {
        // Until activation this throws IllegalStateException and builds no session or delegate.
        if (MeasurementActivator.activator.isActivated()) {
            return new AdSessionImpl(partner, context);
        } else {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
    }

    public abstract void finish();

    public abstract void registerAdView(View view);

    public abstract void start();
}
