/*
 * Handles an in-app purchase query by finding purchases of the pre-registration product and
 * recording them without consuming them. For each match it stores the token and product id in the
 * manager's SharedPreferences and reports the order through ApiClient. It also logs an iap_yzc
 * event to both AppsFlyer and EventLogger. Purchases of other products, an empty list and a failed
 * query only lead to logs or reports.
 */
package billing2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.appsflyer.AppsflyerUtil;
import com.facebook.appevents.UserSession;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.EventLogger;
import app.api.ApiClient;

public final class PendingOrderQueryListener implements PurchasesResponseListener {

    public final BillingManager manager;
    public final Context context;
    /**
     * The pre-registration product id, compared with equals against the productId in each
     * purchase's JSON.
     */
    public final String productId;

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List list) {

        // A new ApiClient is built for each response, from the stored context.
        ApiClient logger = new ApiClient(this.context);
        String uid = UserSession.uid;
        String statError = "进入查询预注册订单步骤+uid=" + uid;
        System.out.println(statError);
        logger .reportStatError(logger .buildErrorParams(statError));

        if (result.getResponseCode() == 0) {
            // The list is assumed non-null whenever the response code is 0.
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // If the JSON cannot be parsed this stays empty, so the purchase cannot match
                    // a non-empty product id.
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
                        Context context = this.context;
                        // Only one token and product id pair is kept, so a later match overwrites
                        // an earlier one; commit writes synchronously on the calling thread.
                        SharedPreferences.Editor edit = manager.prefs.edit();
                        edit.putString("token", ((Purchase) list.get(i)).getPurchaseToken());
                        edit.putString("productId", productId2);
                        edit.commit();

                        String orderId = ((Purchase) list.get(i)).getOrderId();
                        String token = ((Purchase) list.get(i)).getPurchaseToken();

                        String statError2 = "进入预注册打点+uid=" + uid + " orderId=" + orderId + " token=" + token + "productId2=" + productId2 + "yzcProductId=" + productId;
                        System.out.println(statError2);
                        logger .reportStatError(logger .buildErrorParams(statError2));

                        // Both events fire once per matching purchase, so running the query again
                        // sends them again.
                        AppsflyerUtil.LogEvent(context,"iap_yzc",new HashMap<>());
                        EventLogger.logEvent(context,"iap_yzc",new Bundle());
                    }

                }
            } else {
                System.out.println("没有查询到任何订单");
            }

        } else {
            String statError2 = "查询打点预注册订单失败+uid=" + uid;
            System.out.println(statError2);
            logger .reportStatError(logger .buildErrorParams(statError2));
            System.out.println("onResume查询打点预注册订单失败");
        }
    }

    /**
     * str is the product id to match.
     */
    public PendingOrderQueryListener(BillingManager manager, Context context, String str) {
        this.manager = manager;
        this.context = context;
        this.productId = str;
    }
}
