/*
 * Decides whether app events may be handed to a Facebook app's receiver service: isEnabled returns
 * true only when the SDK reports event and data usage as not limited, data processing is not
 * restricted, and ReceiverServiceBridge can resolve a receiver intent. The lookup result is stored
 * in the static ReceiverServiceBridge.facebookAppPresent field, which both classes share, so once
 * it is set later calls reuse it. Both class-level checks go through CrashGuard, and a crashing
 * flag or any throwable makes the answer false.
 */
package app.events;

import android.content.Context;

import kotlin.collections.SetsKt;

import com.facebook.internal.Utility;
import com.facebook.FacebookSdk;

import safety.CrashGuard;

import java.util.Set;

/**
 * Tells whether events may be handed to the ReceiverService of an installed
 * Facebook app.
 */
public final class InstallEventGate {

    public static final InstallEventGate INSTANCE = new InstallEventGate();

    /** Purchase and subscription event names. */
    public static final Set<String> PURCHASE_EVENT_NAMES =
            SetsKt.setOf(new String[]{"fb_mobile_purchase", "StartTrial", "Subscribe"});

    /**
     * Returns {@code true} if event and data use is neither limited nor
     * restricted and a Facebook app's ReceiverService is available.
     */
    public static final boolean isEnabled() {
        // Checked first, so a class CrashGuard has flagged returns false without touching the SDK
        // or the package manager.
        boolean crashing = CrashGuard.isCrashing(InstallEventGate.class);
        boolean enabled = false;
        if (crashing) {
            return false;
        }
        try {
            // Both the limit-usage setting and the data-processing restriction must be off before
            // any service lookup runs, so a limited app never queries the package manager here.
            if (!FacebookSdk.getLimitEventAndDataUsage(FacebookSdk.getApplicationContext()) && !Utility.isDataProcessingRestricted()) {
                ReceiverServiceBridge bridge = ReceiverServiceBridge.INSTANCE;
                boolean serviceAvailable;
                if (!CrashGuard.isCrashing(ReceiverServiceBridge.class)) {
                    try {
                        // The lookup is done once and cached
                        if (ReceiverServiceBridge.facebookAppPresent == null) {
                            Context context = FacebookSdk.getApplicationContext();
                            // A null intent caches false, so later calls keep returning false
                            // without a new lookup, even if a matching app appears afterwards.
                            ReceiverServiceBridge.facebookAppPresent =
                                    ReceiverServiceBridge.INSTANCE.findReceiverIntent(context) != null;
                        }
                        Boolean present = ReceiverServiceBridge.facebookAppPresent;
                        if (present != null) {
                            serviceAvailable = present;
                        } else {
                            serviceAvailable = false;
                        }
                    } catch (Throwable t) {
                        // The failure is reported to CrashGuard under the bridge's class rather
                        // than this one, and it counts as service unavailable.
                        CrashGuard.handle(ReceiverServiceBridge.class, t);
                        serviceAvailable = false;
                    }
                } else {
                    serviceAvailable = false;
                }
                if (serviceAvailable) {
                    enabled = true;
                }
            }
            return enabled;
        } catch (Throwable t) {
            CrashGuard.handle(InstallEventGate.class, t);
            return false;
        }
    }
}
