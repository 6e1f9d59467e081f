/*
 * Decides what happens to the stored pre-registration reward after a resend. If the reply's
 * data.buy is "1", it clears the reward and logs iap_yzc_order to AppsFlyer and the event logger.
 * Any other reply, or an error, stores it again while retryCount is at most 5 and removes it after
 * that. Only onError reports the failure through reportStatError.
 */
package app.payment;

import android.os.Bundle;

import com.appsflyer.AppsflyerUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.EventLogger;
import app.billinghelper.BillingHelper;
import app.api.ResultListener;

/**
 * Handles the result of re-sending a pre-registration reward. The stored order is keyed "yzc", and
 * retryCount is the attempt number passed on to cacheOrder.
 */
public final class PurchaseRetryCallback implements ResultListener {
   public final String orderId;
   public final String productId;
   public final String purchaseToken;
   public final int retryCount;

   public PurchaseRetryCallback(int retryCount, String purchaseToken, String productId, String orderId) {
      this.retryCount = retryCount;
      this.purchaseToken = purchaseToken;
      this.productId = productId;
      this.orderId = orderId;
   }

   @Override
   public final void onResponse(String response) {
      try {
         // A reply that can't be parsed or lacks data.buy only prints the trace, so the stored
         // entry stays as it was.
         if ((new JSONObject(response)).getJSONObject("data").getString("buy").equals("1")) {
            System.out.println("预注册重发奖成功" + response);
            BillingHelper.clearOrder(SdkCore.appContext, "yzc");
            AppsflyerUtil.LogEvent(SdkCore.appContext, "iap_yzc_order", new HashMap<>());
            EventLogger.logEvent(SdkCore.appContext, "iap_yzc_order", new Bundle());
         } else {
            System.out.println("预注册重发奖失败" + response);
            // Example: retryCount 5 is stored again with "5", while retryCount 6 clears the "yzc"
            // entry.
            if (this.retryCount <= 5) {
               BillingHelper.cacheOrder(SdkCore.appContext, "yzc", this.purchaseToken, this.productId, "1", this.orderId, "", String.valueOf(this.retryCount));
            } else {
               BillingHelper.clearOrder(SdkCore.appContext, "yzc");
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void onError(String error) {
      System.out.println("预注册发奖失败");
      String uid = com.facebook.appevents.UserSession.uid;
      int count = this.retryCount;
      String message = "进入预注册发货失败重新补单---发奖失败 uid=" + uid + "  补单次数=" + count;
      System.out.println(message);
      SdkCore.apiClient.reportStatError(SdkCore.apiClient.buildErrorParams(message));
      // Same limit of 5 as onResponse; the error text itself is left out of the report.
      if (count <= 5) {
         BillingHelper.cacheOrder(SdkCore.appContext, "yzc", this.purchaseToken, this.productId, "1", this.orderId, "", String.valueOf(count));
      } else {
         BillingHelper.clearOrder(SdkCore.appContext, "yzc");
      }
   }
}
