/*
 * Checks how unfinished Google Play purchases are repaired. On entering the game view, owned
 * purchases are checked with the backend, and any order the server does not yet find paid stays in
 * BillingHelper's pending cache. cache() turns that cache into sorted comma-joined strings whose
 * fields are order id, product, token, state, the m and mm values from the profile, and a retry
 * count. The second test runs the retry code by hand and shows each order is cached again with a
 * higher count until it passes its limit and is dropped.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.cocos.game.BridgeJobsTest;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.e0_2;

import app.billinghelper.BillingHelper;
import app.sdk.SdkManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.SdkTestRule;

@RunWith(RobolectricTestRunner.class)
public class PaymentRepairTest {
    @Rule
    public final SdkTestRule app = new SdkTestRule();

    /** Logs in as a guest and places order M1000, whose purchase flow ends unpaid. */
    private void loginAndPlaceOrder() throws Exception {
        app.call("login", null);
        app.call("pay", BridgeJobsTest.ORDER);
    }

    private List<String> cache() {
        List<String> orders = new ArrayList<>();
        for (String[] order : BillingHelper.getPendingOrders(app.activity)) {
            orders.add(String.join(",", order));
        }
        // Sorting makes the comparison independent of the order the cache stores entries in.
        Collections.sort(orders);
        return orders;
    }

    @Test
    public void enterGameViewConsumesOwnedPurchasesAndRetriesCachedOrdersUntilTheServerFindsThemPaid() throws Exception {
        loginAndPlaceOrder();
        // An owned purchase for order M1000; its profile id carries m=1 and mm=0.99, which
        // reappear in the cached entry.
        BillingClient.addPurchaseForTest(new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"gem_60\",\"purchaseToken\":\"t1\","
                + "\"obfuscatedAccountId\":\"M1000\",\"obfuscatedProfileId\":\"m=1&c=USD&s=1&mm=0.99\"}", ""));
        // A reward purchase with no order id. Marking its token paid lets the backend accept it.
        BillingClient.addPurchaseForTest(new Purchase("{\"productId\":\"yzc_reward\",\"purchaseToken\":\"ty\"}", ""));
        app.backend.markPaid("ty");
        app.call("reportGameInfo", BridgeJobsTest.role("enterGameView"));
        // Advances the main looper ten seconds so that delayed billing steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // pay 2 twice (the cancelled flow, then the unpaid order's check) and pay 1 for the reward
        app.idleUntil(() -> CocosJavascriptJavaBridge.scripts.contains("JSBridge.onAnswer(\"pay\", {\"code\":1});")
                && Collections.frequency(CocosJavascriptJavaBridge.scripts, "JSBridge.onAnswer(\"pay\", {\"code\":2});") == 2);

        // The owned purchase is checked under its order id and token, and the reward goes to
        // googleYzc with the role's id.
        assertEquals("M1000", app.backend.last("googleCheck").get("order"));
        assertEquals("t1", app.backend.last("googleCheck").get("purchaseToken"));
        assertEquals("r1", app.backend.last("googleYzc").get("roleid"));
        // Only the reward is delivered; the unpaid order stays cached for the retry tick.
        assertEquals(1, Collections.frequency(CocosJavascriptJavaBridge.scripts, "JSBridge.onAnswer(\"pay\", {\"code\":1});"));
        // The unpaid order is cached with state 0 and retry count 0.
        assertEquals(List.of("M1000,gem_60,t1,0,1,0.99,0"), cache());

        // Once the server finds M1000 paid, the next entry reports orderState code 1 and empties
        // the cache.
        app.backend.markPaid("M1000");
        app.call("reportGameInfo", BridgeJobsTest.role("enterGameView"));
        app.idleUntil(() -> CocosJavascriptJavaBridge.scripts.contains("JSBridge.onAnswer(\"orderState\", {\"code\":1});"));
        assertEquals(List.of(), cache());
    }

    @Test
    public void failedRetriesKeepEachCachedOrderUnderItsKeyUntilTheirLimitThenDropIt() throws Exception {
        loginAndPlaceOrder();
        // M1000 starts at retry count 1 and the reward at 4.
        BillingHelper.cacheOrder(app.activity, "M1000", "gem_60", "t1", "0", "1", "0.99", "1");
        BillingHelper.cacheOrder(app.activity, "yzc", "yzc_reward", "ty", "0", "", "", "4");
        // Attempts 2 and 5 are cached again (state 1); attempts 3 and 6 pass the limits (2 and 5) and drop them.
        for (String[] after : new String[][] {{"M1000,gem_60,t1,1,1,0.99,2", "yzc,yzc_reward,ty,1,,,5"}, {}}) {
            ArrayList orders = new ArrayList(BillingHelper.getPendingOrders(app.activity));
            // Each round builds this from the current cache, so the second round starts from the
            // counts the first round wrote.
            e0_2 tick = new e0_2(SdkManager.sdk, new int[] {0}, orders, null, 2);
            tick.run();
            tick.run();
            app.idleUntil(() -> cache().equals(List.of(after)));
            // Both orders are checked with the backend again in each round.
            assertEquals("gem_60", app.backend.last("googleCheck").get("productId"));
            assertEquals("ty", app.backend.last("googleYzc").get("purchaseToken"));
            assertEquals(List.of(after), cache());
        }
        // Dropping an order at its limit reports orderState code 2.
        assertTrue(CocosJavascriptJavaBridge.scripts.contains("JSBridge.onAnswer(\"orderState\", {\"code\":2});"));
    }
}
