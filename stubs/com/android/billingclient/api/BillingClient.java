// Stand-in for Google Play Billing's BillingClient. It answers unpaid: a launched purchase flow
// ends with USER_CANCELED and no purchase, and queries find no purchases, unless a test's own call
// (setPaidForTest, addPurchaseForTest) says the user pays. Product details are made from the
// requested ids. Listeners are called on the main thread, as Play Billing does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Ignored here, whereas Play Billing's build() throws when pending purchases were not
         * enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * No argument checks here; Play Billing's build() rejects a missing context or listener.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    /** Purchases the user owns and has not consumed (the Play account, shared by all clients). */
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean paid;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Test hook, called only by tests: while paid, a launched purchase flow ends with a purchase
     * made from its params, owned until consumed. false also drops every owned purchase.
     */
    public static synchronized void setPaidForTest(boolean pay) {
        paid = pay;
        if (!pay) {
            owned.clear();
        }
    }

    /** Test hook, called only by tests: the user owns this purchase until it is consumed. */
    public static synchronized void addPurchaseForTest(Purchase purchase) {
        owned.add(purchase);
    }

    /**
     * Always reports OK on the main thread's next turn without reaching any service, so
     * onBillingServiceDisconnected is never called here.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            if (ready) {
                found.addAll(owned);
            }
        }
        post(() -> responseListener.onQueryPurchasesResponse(status(), found));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        post(() -> {
            BillingResult answer = status();
            synchronized (BillingClient.class) {
                // Tokens are matched by equals, so a null token finds nothing and gives
                // ITEM_NOT_OWNED.
                if (ready && !owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken))) {
                    answer = result(BillingResponseCode.ITEM_NOT_OWNED, "No owned purchase has this token");
                }
            }
            responseListener.onConsumeResponse(answer, params.purchaseToken);
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.products) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
        }
        post(() -> responseListener.onProductDetailsResponse(status(), details));
    }

    /**
     * No purchase screen is shown and the activity is ignored; the outcome depends only on the
     * paid flag, while Play Billing lets the user choose.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return status();
        }
        List<Purchase> bought = new ArrayList<>();
        synchronized (BillingClient.class) {
            if (paid) {
                bought.add(purchaseFrom(params));
                owned.addAll(bought);
            }
        }
        // The listener gets null rather than an empty list when nothing was bought, as it would
        // after a cancel in Play Billing.
        post(() -> listener.onPurchasesUpdated(bought.isEmpty()
                ? result(BillingResponseCode.USER_CANCELED, "The user left the purchase flow") : result(BillingResponseCode.OK, ""),
                bought.isEmpty() ? null : bought));
        return result(BillingResponseCode.OK, "");
    }

    private Purchase purchaseFrom(BillingFlowParams params) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", context.getPackageName())
                    .put("productId", params.productDetailsParamsList.get(0).productDetails.getProductId())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("obfuscatedAccountId", params.obfuscatedAccountId)
                    .put("obfuscatedProfileId", params.obfuscatedProfileId);
            // The signature is empty here, whereas Play Billing signs the purchase JSON, so
            // signature checks on these purchases fail.
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private BillingResult status() {
        return ready ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
