/*
 * Handles the backend reply to a repeated delivery attempt for a Google order that was paid but
 * not delivered. onResponse reads data.buy. "1" clears the stored order, sends state 1 and logs
 * purchase analytics to AppsFlyer, the event logger and TikTok. Any other value sends state 2 and,
 * depending on retryCount, either stores the order again or drops it. onError applies the same
 * retry rule; success, failure and error are each reported through reportStatError with uid, order
 * id and retry count.
 */
package app.payment;

import android.os.Bundle;

import com.appsflyer.AppsflyerUtil;
import com.tiktok.TiTokUtil;
import com.tiktok.appevents.base.TTBaseEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.EventLogger;
import app.billinghelper.BillingHelper;
import app.api.ResultListener;
import login.LoginCallback;

public final class OrderRepairCallback implements ResultListener {
   public final String contentType;
   public final String currency;
   public final String orderId;
   public final String price;
   public final String productId;
   /**
    * Attempt number of this repair. Up to 2 the order is cached again with this value; above 2 it
    * is removed.
    */
   public final int retryCount;

   public OrderRepairCallback(String orderId, int retryCount, String productId, String price, String contentType, String currency) {
      this.orderId = orderId;
      this.retryCount = retryCount;
      this.productId = productId;
      this.price = price;
      this.contentType = contentType;
      this.currency = currency;
   }

   @Override
   public final void onResponse(String response) {
      try {
         JSONObject data = (new JSONObject(response)).getJSONObject("data");
         String buy = data.getString("buy");
         // is_first_pay is read before the buy check, so a reply without it throws even on the
         // failure path. The catch only prints the trace, which leaves the stored order as it was
         // and sends no state.
         String isFirstPay = data.getString("is_first_pay");
         boolean delivered = buy.equals("1");

         if (delivered) {
            System.out.println("后端验证谷歌未发货订单补单成功--" + response);
            BillingHelper.clearOrder(SdkCore.appContext, this.orderId);
            LoginCallback.notifyState(1);
            String successMessage = "进入发货失败重新补单---补单成功  uid=" + com.facebook.appevents.UserSession.uid
                  + "   补单号 order = " + this.orderId + "  补单次数=" + this.retryCount;
            System.out.println(successMessage);
            SdkCore.apiClient.reportStatError(SdkCore.apiClient.buildErrorParams(successMessage));
            // is_first_pay "2" adds the iap_users events and a TikTok UnlockAchievement event on
            // top of the purchase events below.
            if (isFirstPay.equals("2")) {
               AppsflyerUtil.LogEvent(SdkCore.appContext, "iap_users", new HashMap<>());
               EventLogger.logEvent(SdkCore.appContext, "iap_users", new Bundle());
               TTBaseEvent achievementEvent = TTBaseEvent.newBuilder("UnlockAchievement").build();
               TiTokUtil.LogEvent(SdkCore.appContext, "UnlockAchievement", achievementEvent);
            }

            // The Purchase event puts the order id in value and the price in price, with currency
            // fixed to USD and an empty content_type.
            TTBaseEvent purchaseEvent = TTBaseEvent.newBuilder("Purchase").addProperty("currency", "USD").addProperty("value", this.orderId).addProperty("content_id", this.productId).addProperty("content_type", "").addProperty("price", this.price).addProperty("quantity", "1").build();
            TiTokUtil.LogEvent(SdkCore.appContext, "Purchase", purchaseEvent);
            HashMap<String, Object> revenue = new HashMap<>();
            revenue.put("af_revenue", this.price);
            revenue.put("af_currency", "USD");
            AppsflyerUtil.LogEvent(SdkCore.appContext, "iap_events", revenue);
            Bundle bundle = new Bundle();
            bundle.putString("value", this.price);
            EventLogger.logEvent(SdkCore.appContext, "iap_events", bundle);
            return;
         } else {
            String failureMessage = "进入发货失败重新补单---补单失败  uid=" + com.facebook.appevents.UserSession.uid
                  + "   补单号 order = " + this.orderId + "  补单次数=" + this.retryCount;
            System.out.println(failureMessage);
            SdkCore.apiClient.reportStatError(SdkCore.apiClient.buildErrorParams(failureMessage));
            // Example: retryCount 2 stores the order again with "2", while retryCount 3 clears it.
            // The cached entry keeps the order's content type and currency, together with "1" and
            // the price as text.
            if (this.retryCount <= 2) {
               BillingHelper.cacheOrder(SdkCore.appContext, this.orderId, this.productId, this.contentType, "1", this.currency, String.valueOf(this.price), String.valueOf(this.retryCount));
            } else {
               BillingHelper.clearOrder(SdkCore.appContext, this.orderId);
            }

            System.out.println("后端验证谷歌未发货补单失败--");
            LoginCallback.notifyState(2);
            return;
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void onError(String error) {
      String uid = com.facebook.appevents.UserSession.uid;
      String order = this.orderId;
      int count = this.retryCount;
      String message = "进入发货失败重新补单---补单错误  uid=" + uid + "   补单号 order = " + order
            + "  补单次数=" + count + "  error=" + error;
      System.out.println(message);
      SdkCore.apiClient.reportStatError(SdkCore.apiClient.buildErrorParams(message));
      System.out.println("后端验证谷歌未发货补单失败--" + error);
      // Here state 2 is reported before the retry decision, which uses the same limit of 2 as
      // onResponse.
      LoginCallback.notifyState(2);
      if (count <= 2) {
         BillingHelper.cacheOrder(SdkCore.appContext, this.orderId, this.productId, this.contentType, "1", this.currency, String.valueOf(this.price), String.valueOf(count));
      } else {
         // Above the limit the stored order is cleared only after state 2 has already been sent.
         BillingHelper.clearOrder(SdkCore.appContext, order);
      }
   }
}
