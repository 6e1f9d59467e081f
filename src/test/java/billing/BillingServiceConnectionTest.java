/*
 * Checks that connecting the billing service stores, in PurchaseTracker.billingService, an
 * interface wrapping the binder it was given, with the Facebook SDK initialized beforehand.
 */
package billing;

import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IInterface;

import org.robolectric.RuntimeEnvironment;

import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingServiceConnectionTest {

    @Test
    public void theConnectedBillingServiceIsHandedToThePurchaseTracker() {
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        Binder binder = new Binder();

        new BillingServiceConnection().onServiceConnected(new ComponentName("com.android.vending", "Billing"), binder);

        // The stored value is read back through asBinder(), so the test accepts whatever interface
        // type wraps the binder, as long as the binder is the same object.
        assertSame(binder, ((IInterface) PurchaseTracker.billingService).asBinder());
    }
}
