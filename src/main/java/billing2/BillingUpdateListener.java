/*
 * Listens to the BillingManager2 client: connection events are only logged, and purchase updates
 * feed BillingManager.consumePurchase. After a successful update, when the manager has a callback,
 * each purchase in the PURCHASED state is consumed with flag "1". A null or empty list is reported
 * to LoginCallback.onPayResult(2) as a cancelled payment, and so is any non-zero response code.
 */
package billing2;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import app.payment.GameCallbackHandler;
import app.payment.SdkCore;
import app.sdk.SdkManager;
import login.LoginCallback;

public final class BillingUpdateListener implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Its callback field must be set before a purchase arrives, or the update is only logged and
     * dropped.
     */
    public final BillingManager2 manager;

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        System.out.println("谷歌链接成功----code=" + result.getResponseCode());
        // 0 means success; any other setup result is only logged, and no retry follows.
        if (result.getResponseCode() == 0) {
            System.out.println("谷歌支付连接成功，可以开始操作了~~~");
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List list) {
        System.out.println("支付回调==" + result.getResponseCode());

        // Counts every purchase in the list, not only the consumed ones, so the log numbers start
        // at 1.
        int i = 0;
        if (result.getResponseCode() == 0) {
             BillingManager2 manager = this.manager;
             if (manager.callback != null) {
                System.out.println("收到支付通知，更新消耗------");
                GameCallbackHandler callback = manager.callback;
                callback.getClass();
                System.out.println("购买消耗商品----");
                if (list != null && list.size() != 0) {
                    for (Purchase purchase : (List<Purchase>) list) {
                        i++;
                        System.out.println("购买消耗商品----订单");
                        // Pending purchases are passed over here without any notice to the game.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            System.out.println("付款完成的订单才消耗");
                            System.out.println("正常流程下单Json=" + i + "---------getOriginalJson()=" + purchase.getOriginalJson());
                            System.out.println("正常流程下单Products=" + i + "---------getProducts()=" + purchase.getProducts());
                            System.out.println("正常流程下单Token=" + i + "---------getPurchaseToken()=" + purchase.getPurchaseToken());
                            callback.owner.purchaseStore.getClass();
                            BillingManager.consumePurchase(callback, purchase, "1");
                        }
                    }
                } else {
                    LoginCallback loginCallback = SdkCore.sdkCallback;
                    new Bundle();
                    loginCallback.getClass();
                    // Code 2 is sent both for a cancelled purchase and for a failed update, so the
                    // game cannot tell the two apart.
                    LoginCallback.onPayResult(2);
                    SdkManager.logDebug("谷歌--取消支付");
                }

            } else {
                System.out.println("billingListener是空的-------");
            }
        }
         else {
            System.out.println("通知支付结果失败");
            LoginCallback.onPayResult(2);
        }
    }

    public BillingUpdateListener(BillingManager2 manager) {
        this.manager = manager;
    }

    /**
     * Only logs; no reconnection is started here.
     */
    @Override
    public final void onBillingServiceDisconnected() {
        System.out.println("谷歌支付连接失败");
    }
}
