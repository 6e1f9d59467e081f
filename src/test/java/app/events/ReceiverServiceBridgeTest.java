/*
 * Checks that app events reach the Facebook app's ReceiverService only when that app is installed
 * and its event use is not limited, and that custom events are filtered by name before sending.
 * installFacebookApp registers the package, its service and a binder that appends each Bundle it
 * gets to received. sendEventsToService returns 1 when the app is reachable and 2 when it is not.
 * ReceiverServiceBridge keeps whether the app is present in a static field, so setUp and the gate
 * test clear it before the answer should change.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import receiver.ReceiverServiceStub;

@RunWith(RobolectricTestRunner.class)
public class ReceiverServiceBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Bundle> received = new ArrayList<>();

    @Before
    public void setUp() {
        // The bridge and the gate read SDK state, so the SDK is initialised before every test.
        FacebookSdk.sdkInitialize(app);
        ReceiverServiceBridge.facebookAppPresent = null;
    }

    /** The Facebook app, installed and signed, with a ReceiverService that keeps what it gets. */
    private void installFacebookApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        info.signatures = new Signature[]{new Signature("0a0b")};
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName service = new ComponentName("com.facebook.katana", "com.facebook.katana.ReceiverService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        // The filter lets a "ReceiverService" intent resolve to this component when the bridge
        // binds.
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("ReceiverService"));
        ShadowApplication shadowApp = shadowOf(app);
        // Binding to that component returns this stub, whose sendEvents appends each Bundle to
        // received.
        shadowApp.setComponentNameAndServiceForBindService(service, new ReceiverServiceStub() {
            @Override
            public void sendEvents(Bundle events) {
                received.add(events);
            }
        });
        // Makes bindService call onServiceConnected at once, so events arrive before
        // sendEventsToService returns and received can be checked straight after the call.
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true);
    }

    private static JSONObject event(String name) throws Exception {
        return new JSONObject().put("_eventName", name);
    }

    @Test
    public void purchaseAndSubscriptionEventsAreSentToTheFacebookApp() throws Exception {
        installFacebookApp();
        // Of these three names only fb_mobile_purchase and Subscribe pass the name filter, which
        // is why two events are forwarded, in their original order.
        List events = Arrays.asList(event("fb_mobile_purchase"), event("level_up"), event("Subscribe"));

        assertEquals(1, ReceiverServiceBridge.INSTANCE.sendEventsToService(AppEventType.CUSTOM_APP_EVENTS, "app1", events));

        Bundle sent = received.get(0);
        assertEquals("CUSTOM_APP_EVENTS", sent.getString("event"));
        assertEquals("app1", sent.getString("app_id"));
        // custom_events holds the surviving events as a JSON array string.
        JSONArray forwarded = new JSONArray(sent.getString("custom_events"));
        assertEquals(2, forwarded.length());
        assertEquals("Subscribe", forwarded.getJSONObject(1).getString("_eventName"));
        // One unbound connection shows the bridge unbinds after sending.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void customEventsOutsideTheGateNamesAreNotSent() throws Exception {
        installFacebookApp();

        // Neither name passes the filter, yet the call still returns 1, and no Bundle reaches the
        // service.
        assertEquals(1, ReceiverServiceBridge.INSTANCE.sendEventsToService(AppEventType.CUSTOM_APP_EVENTS, "app1",
                Arrays.asList(event("level_up"), event("fb_mobile_add_to_cart"))));
        assertTrue(received.isEmpty());

        // An install event with an empty list still sends a Bundle, but one with no custom_events
        // key.
        assertEquals(1, ReceiverServiceBridge.INSTANCE.sendEventsToService(AppEventType.MOBILE_APP_INSTALL, "app1", new ArrayList()));
        assertEquals("MOBILE_APP_INSTALL", received.get(0).getString("event"));
        assertFalse(received.get(0).containsKey("custom_events"));
    }

    @Test
    public void eventsGoOnlyToAnInstalledFacebookAppWhoseUseIsNotLimited() {
        assertFalse(InstallEventGate.isEnabled());
        // Without the package installed the call returns 2.
        assertEquals(2, ReceiverServiceBridge.INSTANCE.sendEventsToService(AppEventType.MOBILE_APP_INSTALL, "app1", new ArrayList()));

        installFacebookApp();
        // Clears the absence cached by the call above, so the gate looks at the package again.
        ReceiverServiceBridge.facebookAppPresent = null;
        assertTrue(InstallEventGate.isEnabled());

        // Turning on limitEventUsage in the SDK's app-event preferences closes the gate even
        // though the app is present.
        app.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit().putBoolean("limitEventUsage", true).commit();
        assertFalse(InstallEventGate.isEnabled());
    }
}
