/*
 * Handles the server's answer to a Google purchase delivery request and reports the outcome.
 * onResponse reads data.buy and data.is_first_pay. A buy other than "1" is logged, sent through
 * apiClient.reportStatError and reported to LoginCallback as result 2. On "1" it reports result 1,
 * logs purchase events to AppsFlyer, TikTok and EventLogger using amount and contentId, then
 * clears the cached order for productId. onError and any JSON parse failure also end in result 2,
 * and isReorder only picks which log line is printed.
 */
package app.payment;

import android.os.Bundle;

import analytics.EventLogger;

import app.api.ResultListener;

import app.billinghelper.BillingHelper;

import login.LoginCallback;

import com.appsflyer.AppsflyerUtil;
import com.tiktok.TiTokUtil;
import com.tiktok.appevents.base.TTBaseEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server's delivery result for a Google purchase and logs the purchase events.
 */
public final class PurchaseCallback implements ResultListener {
    /**
     * purchaseToken and originalJson appear only in the log and report messages.
     */
    public final String purchaseToken;
    public final String originalJson;
    /**
     * "1" marks a normal order delivery and "2" a reorder delivery; any other value prints no
     * extra line.
     */
    public final String isReorder;
    /**
     * Key passed to BillingHelper.clearOrder once delivery succeeds.
     */
    public final String productId;
    public final String contentId;
    /**
     * Used as TikTok value and price, AppsFlyer af_revenue and the EventLogger value, all in USD.
     */
    public final double amount;

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Both "buy" and "is_first_pay" must be present even when delivery failed. A missing
            // field ends in the catch, which reports the payment as failed.
            String buy = jsonObject.getJSONObject("data").getString("buy");
            final String isFirstPay = jsonObject.getJSONObject("data").getString("is_first_pay");
            // Any value other than "1", for example "0", counts as a failed delivery.
            if (!buy.equals("1")) {
                String msg11 = "进入发货失败+uid=" + com.facebook.appevents.UserSession.uid + "   purchaseToken=" + this.purchaseToken + "   orginalJson=" + this.originalJson + "  1是正常下单发货，2是补单发货isReorder=" + this.isReorder;
                System.out.println(msg11);
                SdkCore.apiClient.reportStatError(SdkCore.apiClient.buildErrorParams(msg11));
                LoginCallback.notifyPayResult(2);

                if (this.isReorder.equals("1")) {
                    System.out.println("正常下单后端验证谷歌支付失败--" + response);
                } else if (this.isReorder.equals("2")) {
                    System.out.println("付款未消耗补单发货后端验证谷歌支付失败--" + response);

                }
                return;
            }
            String msg11 = "进入发货成功步骤+uid=" + com.facebook.appevents.UserSession.uid + "   purchaseToken=" + this.purchaseToken + "   orginalJson=" + this.originalJson + "  1是正常下单发货，2是补单发货isReorder=" + this.isReorder;
            System.out.println(msg11);
            // The success message goes through the same reportStatError channel as the failure
            // messages.
            SdkCore.apiClient.reportStatError(SdkCore.apiClient.buildErrorParams(msg11));
            String mmm = "";
            if (this.isReorder.equals("1")) {
                mmm = "正常下单后端验证谷歌支付成功--";
                System.out.println(mmm + response);
            } else if (this.isReorder.equals("2")) {
                mmm = "付款未消耗补单发货后端验证谷歌支付成功--";
                System.out.println(mmm + response);
            }
            // Success is reported to LoginCallback before any analytics event is logged.
            LoginCallback.notifyPayResult(1);
            // Only "2" adds the iap_users event on all three loggers and TikTok's
            // UnlockAchievement; other values skip them.
            if (isFirstPay.equals("2")) {
                AppsflyerUtil.LogEvent(SdkCore.appContext, "iap_users", new HashMap());
                EventLogger.logEvent(SdkCore.appContext, "iap_users", new Bundle());
                TTBaseEvent event = TTBaseEvent.newBuilder("UnlockAchievement").build();
                TiTokUtil.LogEvent(SdkCore.appContext, "UnlockAchievement", event);
            }
            String ttTag = "Purchase";
            // Quantity is fixed at "1" and content_type is empty, so amount is the full price of
            // the single item.
            TTBaseEvent event = TTBaseEvent.newBuilder(ttTag).addProperty("currency", "USD").addProperty("value", this.amount).addProperty("content_id", this.contentId).addProperty("content_type", "").addProperty("price", this.amount).addProperty("quantity", "1").build();
            TiTokUtil.LogEvent(SdkCore.appContext, ttTag, event);
            HashMap revenueValues = new HashMap();
            revenueValues.put("af_revenue", this.amount);
            revenueValues.put("af_currency", "USD");
            AppsflyerUtil.LogEvent(SdkCore.appContext, "iap_events", revenueValues);
            Bundle values = new Bundle();
            // The Bundle carries the amount as text, so 4.99 becomes "4.99".
            values.putString("value", String.valueOf(this.amount));
            EventLogger.logEvent(SdkCore.appContext, "iap_events", values);
            // The delivered order leaves the cache only after every event is logged.
            BillingHelper.clearOrder(SdkCore.appContext, this.productId);
        } catch (JSONException e) {
            // A missing or malformed field lands here, so no events are logged and the order is
            // not cleared.
            e.printStackTrace();
            LoginCallback.notifyPayResult(2);
        }

    }

    @Override
    public final void onError(String message) {
        // Unlike the failure path in onResponse, the error text is appended to the reported
        // message.
        String msg11 = "进入发货失败+uid=" + com.facebook.appevents.UserSession.uid + "   purchaseToken=" + this.purchaseToken + "   orginalJson=" + this.originalJson + "  1是正常下单发货，2是补单发货isReorder=" + this.isReorder + "  error+" + message;
        System.out.println(msg11);
        SdkCore.apiClient.reportStatError(SdkCore.apiClient.buildErrorParams(msg11));

        if (this.isReorder.equals("1")) {
            System.out.println("正常下单后端验证谷歌支付失败--" + message);
        } else if (this.isReorder.equals("2")) {
            System.out.println("付款未消耗补单发货后端验证谷歌支付失败--" + message);
        }
        // Result 2 is sent whatever isReorder holds.
        LoginCallback.notifyPayResult(2);
    }

    public PurchaseCallback(String purchaseToken, String originalJson, String isReorder, String productId, String contentId, double amount) {
        this.purchaseToken = purchaseToken;
        this.originalJson = originalJson;
        this.isReorder = isReorder;
        this.productId = productId;
        this.contentId = contentId;
        this.amount = amount;
    }
}
