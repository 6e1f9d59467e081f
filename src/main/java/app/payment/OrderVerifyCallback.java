package app.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.alert.ErrorDialog;
import app.api.ResultListener;
import app.dialog.PromptDialog;
import app.feedback.ActionCallback;
import app.sdk.SdkManager;
import login.LoginCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server's order response: a failed status shows the server message
 * (or logs out on code 10000), otherwise the order is passed on to billing as an
 * "inapp" or "subs" purchase.
 */
public final class OrderVerifyCallback implements ResultListener {
   public final SdkCore payManager;
   public final HashMap params;
   public final Context activity;

   @Override
   public final void onResponse(String response) {
      try {
         JSONObject jsonObject = new JSONObject(response);
         // A false status never reaches billing. The "info" message is read first, then code
         // "10000" logs the user out instead of showing it.
         if (!jsonObject.getBoolean("status")) {
            final String str = jsonObject.getString("info");
            if (jsonObject.getString("code").equals("10000")) {
               SdkManager.getInstance().logout(this.activity);
               return;
            }

            PromptDialog dialog = new PromptDialog(SdkCore.appContext, new ActionCallback(this, 18), "1", str);
            // Shows the dialog only if it is not already showing.
            if (!dialog.isShowing()) {
               dialog.show();
            }
            return;
         }
         // The response is parsed again for "data". A missing "data", "dev_goodsid" or
         // "usd_amount" throws JSONException, which reports pay result 2.
         JSONObject data = new JSONObject(response).getJSONObject("data");
         final String devGoodsId = data.getString("dev_goodsid");
         final String amount = data.getString("usd_amount");
         // "OrderID" is optional and becomes an empty string when absent.
         final String orderId = data.has("OrderID") ? data.getString("OrderID") : "";
         // Only "0" selects "inapp"; any other value selects "subs". Both branches need
         // "googlePayType" and "server" in params. The order id and "server" travel with the
         // purchase as its account id and in its profile.
         if (this.params.get("googlePayType").equals("0")) {
            final String purchaseToken = this.params.get("server").toString();
            payManager.purchaseStore.queryProductDetails(payManager.callbackHandler, "inapp", orderId, purchaseToken, amount, devGoodsId);
         } else {
            final String purchaseToken = this.params.get("server").toString();
            payManager.purchaseStore.queryProductDetails(payManager.callbackHandler, "subs", orderId, purchaseToken, amount, devGoodsId);
         }

      } catch (JSONException e) {
         Bundle payValues = new Bundle();
         payValues.putString("errorMessage", "支付失败");
         LoginCallback.notifyPayResult(2);
      }

   }

   @Override
   public final void onError(String message) {
      System.out.println("支付失败了");
      // The server message goes to the dialog, and the failure is reported as pay result 2.
      new ErrorDialog(this.activity, message).show();
      Bundle payValues = new Bundle();
      LoginCallback.notifyPayResult(2);
   }

   public OrderVerifyCallback(SdkCore payManager, HashMap params, Activity activity) {
      this.payManager = payManager;
      this.params = params;
      this.activity = activity;
   }
}
