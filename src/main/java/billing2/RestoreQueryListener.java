/*
 * Completes the restore pass started by BillingManager.queryPendingOrders, covering the in-app
 * purchases the query returns. Every purchase is sent to BillingManager.consumePurchase: one whose
 * product id equals the pre-registration id gets flag "0", and any other gets flag "2". Both kinds
 * are reported through ApiClient. A failed query is only logged and reported, and an empty list
 * does nothing beyond the entry report.
 */
package billing2;

import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.facebook.appevents.UserSession;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient;
import app.payment.GameCallbackHandler;

public final class RestoreQueryListener implements PurchasesResponseListener {
    public final BillingManager manager;
    public final Context context;
    /**
     * Read from the yzcProductId property, or "0" when that property is absent.
     */
    public final String productId;
    public final GameCallbackHandler callback;

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List list) {

        ApiClient logger = new ApiClient(this.context);
        String uid = UserSession.uid;
        String statError = "进入游戏正式查单步骤+uid=" + uid;
        System.out.println(statError);
        logger.reportStatError(logger.buildErrorParams(statError));

        if (result.getResponseCode() == 0) {
            if (list.size() > 0) {
                // Purchases are handled in list order; consumePurchase only starts an async
                // consume, so the results arrive later through ConsumeListener.
                for (int i = 0; i < list.size(); i++) {
                    // A purchase whose JSON fails to parse keeps this empty and falls into the
                    // flag "2" branch.
                    String productId2 = "";
                    try {
                        JSONObject object = new JSONObject(((Purchase) list.get(i)).getOriginalJson());
                        productId2 = object.getString("productId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String productId = this.productId;
                    if (productId.equals(productId2)) {
                        System.out.println("查询到预注册订单");
                        BillingManager manager = this.manager;
                        manager.getClass();
                        // Flag "0" caches the order under the order id "yzc"; ConsumeListener
                        // still decides the branch by whether the Play order id is empty.
                        BillingManager.consumePurchase(callback, (Purchase) list.get(i), "0");

                        // Read after consumePurchase has returned, only for the report below.
                        String orderId = ((Purchase) list.get(i)).getOrderId();
                        String token = ((Purchase) list.get(i)).getPurchaseToken();

                        String statError2 = "进入预注册查单+uid=" + uid + " orderId=" + orderId + " token=" + token + "productId2=" + productId2 + "yzcProductId=" + productId + "isReorder=0";
                        System.out.println(statError2);
                        logger.reportStatError(logger.buildErrorParams(statError2));

                    } else {

                        System.out.println("查询到未消耗订单");

                        //上报补单前的订单信息
                        String statError2 = "进入未消耗查单+uid=" + uid + " orderId=" + ((Purchase) list.get(i)).getOrderId() + " token=" + ((Purchase) list.get(i)).getPurchaseToken()
                                + "  originalJson=" + ((Purchase) list.get(i)).getOriginalJson();
                        System.out.println(statError2);

                        //去补单
                        BillingManager manager = this.manager;
                        manager.getClass();
                        // The report text is built before this call and sent after it, so it
                        // records the purchase as it was before consuming.
                        BillingManager.consumePurchase(callback, (Purchase) list.get(i), "2");

                        logger .reportStatError(logger .buildErrorParams(statError2));

                    }

                }
            }

        } else {
            // Reported when the query fails, with no retry; any unconsumed purchases wait for the
            // next call to queryPendingOrders.
            String statError2 = "进入未消耗查单失败+uid=" + uid;
            System.out.println(statError2);
            logger .reportStatError(logger .buildErrorParams(statError2));

            System.out.println("查询掉单失败");
        }
    }

    /**
     * callback is handed to every consumePurchase call, and through it to each ConsumeListener.
     */
    public RestoreQueryListener(BillingManager manager, Context context, String productId, GameCallbackHandler callback) {
        this.manager = manager;
        this.context = context;
        this.productId = productId;
        this.callback = callback;
    }
}
