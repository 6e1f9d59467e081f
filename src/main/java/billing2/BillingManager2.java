package billing2;

import com.android.billingclient.api.BillingClient;

import app.payment.GameCallbackHandler;

/**
 * The one Play Billing client of the process (SdkCore builds and connects it) and the handler
 * that receives the purchases of the flow launched last.
 */
public final class BillingManager2 {
    private static final BillingManager2 instance = new BillingManager2();
    public BillingClient client;
    public GameCallbackHandler callback;

    public static BillingManager2 getInstance() {
        return instance;
    }

    public boolean isReady() {
        return client != null && client.isReady();
    }
}
