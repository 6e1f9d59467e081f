/*
 * Parses the order list response for OrderRecordDialog and, on success, refills its orders list
 * and notifies its adapter. A false status with code "10000" dismisses the dialog and logs out.
 * Any other code shows the server's info text. A request error shows a localized failure message,
 * and JSON errors are only printed.
 */
package app.feedback;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.SdkUtils;

import accountpopup.OrderInfo;
import app.api.ResultListener;
import app.sdk.SdkManager;
import uicallback.ListPickCallback;
import message.MessageDialog;

/** 订单列表响应回调 */
public final class OrderListCallback implements ListPickCallback, ResultListener {
    /**
     * ListPickCallback methods are no-ops; only the ResultListener side does work.
     */
    public final OrderRecordDialog dialog;

    public OrderListCallback(OrderRecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel() {
        // 不需要实现
    }

    @Override
    public final void onResult(Bundle status) {
        // 不需要实现
    }

    @Override
    public final void onResponse(String result) {
        // 订单列表获取结果
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean status = jsonObject.getBoolean("status");
            // info is read before status is checked, so a body without info throws JSONException
            // even on success and the list is left untouched.
            String info = jsonObject.getString("info");
            if (status) {
                JSONArray list = jsonObject.getJSONObject("data").getJSONArray("list");
                // Clearing first makes a new filter or month replace the previous rows. An item
                // missing any key read below stops the loop with only the earlier orders added and
                // no adapter notify.
                dialog.orders.clear();
                for (int i = 0; i < list.length(); i++) {
                    OrderInfo order = new OrderInfo();
                    
                    order.orderId = list.getJSONObject(i).getString("order");
                    
                    order.state = list.getJSONObject(i).getString("state");
                    
                    order.stateText = list.getJSONObject(i).getString("state_text");
                    
                    order.money = list.getJSONObject(i).getString("money");
                    
                    order.currencyCode = list.getJSONObject(i).getString("price_currency_code");
                    
                    order.createTime = list.getJSONObject(i).getString("createtime");
                    
                    list.getJSONObject(i).getString("finishtime");
                    
                    dialog.orders.add(order);
                }
                dialog.adapter.notifyDataSetChanged();
                SdkManager.logDebug("获取订单列表成功");
            } else {
                SdkManager.logDebug("获取订单列表失败");
                String code = jsonObject.getString("code");
                // Only the exact string "10000" logs out; logout receives dialog.context, which
                // the dismissed dialog object still holds.
                if (code.equals("10000")) {
                    dialog.dismiss();
                    SdkManager.getInstance().logout(dialog.context);
                } else {
                    new MessageDialog(dialog.context, info).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(String errorMessage) {
        // 订单列表获取错误
        int errorId = SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_get_order_list_fail", "string", dialog.context.getPackageName());
        new MessageDialog(dialog.context, errorId).show();
    }
}
