/*
 * Receives the result of consuming one purchase and forwards it to the game callback. On success,
 * a purchase with an empty Play order id counts as a pre-registration grant and is passed on with
 * zero revenue. Any other purchase is passed on with the order id and revenue that
 * BillingManager.consumePurchase parsed. Each case is also reported through ApiClient. A failed
 * consume or a null callback only logs and reports, so the game gets no call.
 */
package billing2;

import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.facebook.appevents.UserSession;

import app.api.ApiClient;
import app.payment.GameCallbackHandler;

public final class ConsumeListener implements ConsumeResponseListener {
    public final GameCallbackHandler callback;
    public final Purchase purchase;
    /**
     * Holds "0", "1" or "2" exactly as given to consumePurchase, and is passed on to the game
     * unchanged.
     */
    public final String reorderFlag;
    public final String productId;
    public final ApiClient logger;
    /**
     * Taken from the JSON account-id field, which can differ from purchase.getOrderId().
     */
    public final String orderId;
    /**
     * A decimal string such as "2.5"; it is parsed only in the normal-order branch.
     */
    public final String revenueText;

    @Override
    public final void onConsumeResponse(BillingResult result, String token) {

        String reorder = this.reorderFlag;
        String productId = this.productId;
        String orderId = this.orderId;

        // 0 means the consume succeeded; token is the purchase token that was consumed.
        if (result.getResponseCode() == 0) {
            //消费成功
            GameCallbackHandler gameCallbackHandler_ = this.callback;
            if (gameCallbackHandler_ != null) {
                // Pre-registration is detected by an empty Play order id, not by reorderFlag, so a
                // "0" purchase that has an order id takes the normal branch.
                if (TextUtils.isEmpty(purchase.getOrderId())) {
                    //预注册
                    System.out.println("消耗预注册订单");
                    String originalJson = purchase.getOriginalJson();
                    purchase.getSignature();
                    // Arguments are flag, token, JSON, order id, product id and revenue; here the
                    // order id passed on is the purchase's own empty one, with revenue fixed at
                    // 0.0.
                    gameCallbackHandler_.handleGooglePurchase(reorder, token, originalJson, purchase.getOrderId(), productId, 0.0);

                    String statError = "进入消耗步骤预注册订单消耗成功+uid=" + UserSession.uid + "  缓存订单信息=" + purchase.getOriginalJson();
                    System.out.println(statError);
                    logger.reportStatError(logger.buildErrorParams(statError));

                } else {
                    //正常订单
                    System.out.println("消耗订单成功+" + orderId);
                    String statError = "进入消耗步骤订单消耗成功+uid=" + UserSession.uid + "  缓存订单信息=" + purchase.getOriginalJson() + "  1是正常单，2是补单，消耗标志isReorder=" + reorder;
                    System.out.println(statError);
                    logger.reportStatError(logger.buildErrorParams(statError));
                    String originalJson = purchase.getOriginalJson();
                    purchase.getSignature();
                    // The stored revenue string is parsed here, so "2.5" reaches the game as 2.5.
                    gameCallbackHandler_.handleGooglePurchase(reorder, token, originalJson, orderId, productId, Double.parseDouble(this.revenueText));

                }
            } else {
                String statError = "进入消耗步骤订单消耗失败+uid=" + UserSession.uid + "  监听器为空";
                System.out.println(statError);
                logger.reportStatError(logger.buildErrorParams(statError));
                System.out.println("消费失败 " + "code" + " : " + result.getResponseCode() + " message : " + result.getDebugMessage());
            }

        } else {
            String statError = "进入消耗步骤订单消耗失败+uid=" + UserSession.uid + "    消费失败----code===" + result.getResponseCode();
            System.out.println(statError);
            logger.reportStatError(logger.buildErrorParams(statError));
            System.out.println("消费失败----code===" + result.getResponseCode());

        }
    }

    /**
     * Captures everything onConsumeResponse needs, because that callback runs later with only the
     * result and the token.
     */
    public ConsumeListener(GameCallbackHandler callback, Purchase purchase,String reorderFlag,String productId,String currency,ApiClient logger,String orderId,String revenue) {
        this.callback = callback;
        this.purchase = purchase;
        this.reorderFlag = reorderFlag;
        this.productId = productId;
        this.logger = logger;
        this.orderId = orderId;
        this.revenueText = revenue;

    }
}
