package app.events;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.facebook.internal.FacebookSignatureValidator;

import safety.CrashGuard;

import java.util.List;
import java.util.concurrent.TimeUnit;

import receiver.ReceiverService;
import receiver.ReceiverServiceProxy;
import receiver.ReceiverServiceStub;

/**
 * Sends app events to the ReceiverService of an installed Facebook app
 * ("com.facebook.katana" or "com.facebook.wakizashi").
 */
public final class ReceiverServiceBridge {

    public static final ReceiverServiceBridge INSTANCE = new ReceiverServiceBridge();

    /** Cached result of the ReceiverService lookup; {@code null} until looked up. */
    public static Boolean facebookAppPresent;

    /**
     * Sends the supplied events to the ReceiverService if the service is
     * available.
     *
     * @param type    the event type
     * @param appId   the application's app ID
     * @param events  the events to send
     * @return 1 when the events were handed to the service, 2 when no service
     *         was found or no binder was received, 3 when binding failed or
     *         was interrupted, 0 on a crash
     */
    public int sendEventsToService(AppEventType type, String appId, List events) {
        // A flagged instance returns 0, the same code as a crash caught below.
        if (CrashGuard.isCrashing(this)) {
            return 0;
        }
        try {
            Context context = com.facebook.FacebookSdk.getApplicationContext();
            Intent serviceIntent = this.findReceiverIntent(context);
            if (serviceIntent == null) {
                // no receiver service found
                return 2;
            }

            ServiceConnectorAdapter connector = new ServiceConnectorAdapter();
            // A false return means nothing is bound, so it returns before the try whose finally
            // unbinds.
            boolean bound = context.bindService(serviceIntent, connector, Context.BIND_AUTO_CREATE);
            if (!bound) {
                // Binding failed
                return 3;
            }

            // The finally block unbinds on every path after a successful bind, including timeout
            // and both caught exceptions.
            try {
                // Block until the service is connected (5-second timeout)
                connector.latch.await(5L, TimeUnit.SECONDS);
                // The await result is ignored; after a 5-second timeout binder is still null and
                // the call returns 2.
                IBinder binder = connector.binder;
                if (binder != null) {
                    ReceiverService receiverStub = ReceiverServiceStub.asInterface(binder);
                    Bundle result = EventBundleBuilder.buildEventsBundle(type, appId, events);
                    // A null bundle sends nothing but still returns 1.
                    if (result != null) {
                        ((ReceiverServiceProxy) receiverStub).sendEvents(result);
                        result.toString();
                    }
                    return 1;
                }
                return 2;
            } catch (InterruptedException e) {
                com.facebook.FacebookSdk sdk = com.facebook.FacebookSdk.INSTANCE;
                return 3;
            } catch (RemoteException e) {
                com.facebook.FacebookSdk sdk = com.facebook.FacebookSdk.INSTANCE;
                return 3;
            } finally {
                context.unbindService(connector);
            }
        } catch (Throwable t) {
            // Also catches a throwable from unbindService in the finally block, which turns any
            // earlier result into 0.
            CrashGuard.handle(this, t);
            return 0;
        }
    }

    /**
     * Resolves an {@link Intent} targeting a Facebook app's ReceiverService.
     * Checks "com.facebook.katana" first, then "com.facebook.wakizashi".
     * Returns {@code null} if neither resolves and passes the package check.
     */
    public Intent findReceiverIntent(Context context) {
        if (CrashGuard.isCrashing(this)) {
            return null;
        }
        try {
            // A null PackageManager gives null, the same as no matching service.
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // Try com.facebook.katana
                Intent intent = new Intent("ReceiverService");
                intent.setPackage("com.facebook.katana");
                // The service must resolve and also pass FacebookSignatureValidator.validateSignature for the package; katana is tried
                // first, so it wins when both are installed.
                if (pm.resolveService(intent, 0) != null
                        && FacebookSignatureValidator.validateSignature(context, "com.facebook.katana")) {
                    return intent;
                }
                // Then com.facebook.wakizashi
                intent = new Intent("ReceiverService");
                intent.setPackage("com.facebook.wakizashi");
                if (pm.resolveService(intent, 0) != null
                        && FacebookSignatureValidator.validateSignature(context, "com.facebook.wakizashi")) {
                    return intent;
                }
            }
            return null;
        } catch (Throwable t) {
            CrashGuard.handle(this, t);
            return null;
        }
    }
}
