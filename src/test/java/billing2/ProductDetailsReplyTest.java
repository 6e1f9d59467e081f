/*
 * Exercises the product-details reply path of the billing code in three cases: a query that finds
 * the product, an OK reply with an empty list, and a failed reply. SdkCore is built over a real
 * activity, and the main looper is idled so posted work runs. BillingManager2's callback field and
 * the bridge's recorded scripts show whether a purchase was launched and what the game was told.
 */
package billing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import androidx.privacysandbox.ads.adservices.java.internal.MultiCallback;

import accountpopup.GameConfig;
import app.payment.SdkCore;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsReplyTest {

    @Test
    public void aFoundProductLaunchesThePurchaseAndNoneOrAFailureDoesNot() {
        GameConfig config = new GameConfig();
        config.pid = "1";
        SdkCore core = new SdkCore(Robolectric.buildActivity(Activity.class).setup().get(), config, null);
        ShadowLooper.idleMainLooper();
        BillingManager store = core.purchaseStore;
        BillingManager2 billing = BillingManager2.getInstance();
        // Cleared so that a non-null value afterwards can only come from this query launching the
        // purchase.
        billing.callback = null;

        store.queryProductDetails(core.callbackHandler, BillingClient.ProductType.INAPP, "s1", "USD", "1.99", "gem", "coin");
        ShadowLooper.idleMainLooper();
        assertEquals("gem", store.productId);
        // Set once the purchase flow has been launched.
        assertSame(core.callbackHandler, billing.callback);

        billing.callback = null;
        CocosJavascriptJavaBridge.scripts.clear();
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // An OK reply with no products answers the pay job with code 2 over the bridge and
        // launches nothing, so callback stays null.
        new MultiCallback(11, store, core.callbackHandler).onProductDetailsResponse(ok, new ArrayList<>());
        assertEquals(Collections.singletonList("JSBridge.onAnswer(\"pay\", {\"code\":2});"), CocosJavascriptJavaBridge.scripts);
        assertNull(billing.callback);

        // A failed reply clears productId and sends no further script, so the list still holds
        // only the earlier answer.
        new MultiCallback(11, store, core.callbackHandler).onProductDetailsResponse(BillingResult.newBuilder().setResponseCode(6).build(), new ArrayList<>());
        assertEquals("", store.productId);
        assertEquals(1, CocosJavascriptJavaBridge.scripts.size());
    }
}
