/*
 * Runs a delayed check for Google Play orders that were paid but not finished, on behalf of an
 * SdkCore owner. Mode 0 branches on whether a server id or role name is cached. With role info, it
 * reports the resume, retries pending orders and schedules a further check. Without it, it queries
 * in-app purchases for the pre-registration product. Any other mode asks purchaseStore to query
 * pending orders with the owner's callbackHandler.
 */
package app.payment;

import android.content.Context;

import com.android.billingclient.api.QueryPurchasesParams;

import app.analytics.TaskRunnable;
import billing2.BillingManager;
import billing2.BillingManager2;
import billing2.PendingOrderQueryListener;

public final class DelayedOrderTask implements Runnable {
   public final int mode;
   public final SdkCore owner;

   public DelayedOrderTask(SdkCore owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            if (SdkCore.cache.get("server_id") != null || SdkCore.cache.get("role_name") != null) {
               String message = "进入onResume方法,玩家登录或进入游戏+uid=" + com.facebook.appevents.UserSession.uid;
               System.out.println(message);
               SdkCore.apiClient.reportStatError(SdkCore.apiClient.buildErrorParams(message));
               // Pending orders are retried before the null check below, so this call runs even
               // when no callbackHandler is set.
               this.owner.retryPendingOrders();
               SdkCore core = this.owner;
               if (core.callbackHandler != null) {
                  System.out.println("查询掉单---");
                  TaskRunnable updater = new TaskRunnable(this, 17);
                  core.purchaseUpdater = updater;
                  // The runnable is kept in purchaseUpdater as well as posted on mainHandler, with
                  // a 10000 ms (10 s) delay.
                  core.mainHandler.postDelayed(updater, 10000L);
               } else {
                  System.out.println("查询未消耗订单的监听器是null");
               }
            } else {
               // no role info yet: only look for unconsumed pre-registration purchases
               SdkCore core = this.owner;
               if (core.callbackHandler != null) {
                  System.out.println("预注册查询掉单---");
                  Context context = SdkCore.appContext;
                  BillingManager store = core.purchaseStore;
                  // BillingManager.appContext is static and is set here before the listener gets
                  // the store; store.prefs becomes the "yzc" preferences file opened with mode 0.
                  BillingManager.appContext = context;
                  // The product id comes from the yzcProductId property and is "0" when that
                  // property is absent.
                  String productId = com.bumptech.glide.SdkUtils.getProperties(context).getProperty("yzcProductId", "0");
                  store.prefs = context.getSharedPreferences("yzc", 0);
                  BillingManager2.getInstance().client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PendingOrderQueryListener(store, context, productId));
               } else {
                  System.out.println("查询未消耗订单的监听器是null");
               }
            }
            break;
         default:
            this.owner.purchaseStore.queryPendingOrders(this.owner.callbackHandler, SdkCore.appContext);
      }

   }
}
