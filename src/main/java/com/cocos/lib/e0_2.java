package com.cocos.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

import app.payment.OrderRepairCallback;
import app.payment.PurchaseRetryCallback;
import app.payment.SdkCore;

/**
 * The pending-order retry tick of SdkCore.retryPendingOrders (kind 2): each run sends the next
 * cached order (BillingHelper's {key, productId, token, state, serverId, money, retries}) back to
 * the server as its next attempt, googleYzc for key "yzc" and googleCheck for the others; when
 * none is left it stops the scheduler. next[0] is the index of the next order.
 */
public final class e0_2 implements Runnable {
    public final SdkCore owner;
    public final int[] next;
    public final ArrayList orders;
    public final ScheduledExecutorService scheduler;
    public final int kind;

    public e0_2(SdkCore owner, int[] next, ArrayList orders, ScheduledExecutorService scheduler, int kind) {
        this.owner = owner;
        this.next = next;
        this.orders = orders;
        this.scheduler = scheduler;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (next[0] >= orders.size()) {
            scheduler.shutdown();
            return;
        }
        String[] order = (String[]) orders.get(next[0]++);
        int attempt = Integer.parseInt(order[6]) + 1;
        HashMap params = new HashMap();
        params.put("productId", order[1]);
        params.put("purchaseToken", order[2]);
        if (order[0].equals("yzc")) {
            params.put("roleid", String.valueOf(SdkCore.cache.get("role_id")));
            params.put("role", String.valueOf(SdkCore.cache.get("role_name")));
            params.put("server", String.valueOf(SdkCore.cache.get("server_id")));
            params.put("vipLevel", String.valueOf(SdkCore.cache.get("vip_level")));
            params.put("roleLevel", String.valueOf(SdkCore.cache.get("role_level")));
            SdkCore.apiClient.googleYzcVerify(SdkCore.config, params, new PurchaseRetryCallback(attempt, order[1], order[2], order[4]));
        } else {
            params.put("myorder", order[0]);
            SdkCore.apiClient.googleCheckPurchase(SdkCore.config, params, new OrderRepairCallback(order[0], attempt, order[1], order[5], order[2], order[4]), false);
        }
    }
}
