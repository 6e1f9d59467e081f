/*
 * Receives the ticket-list reply for TicketListDialog. On success, onResponse rebuilds
 * dialog.records from data.list, stores data.count on both the dialog and the adapter, and
 * notifies the adapter. On failure, code "10000" closes the dialog and logs out, and any other
 * code shows info. onError shows a string-resource failure message, and onResult reloads the list.
 */
package app.feedback;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import accountpopup.ConsultRecord;
import accountpopup.RecordAdapter;
import app.api.ResultListener;
import app.sdk.SdkManager;
import uicallback.ListPickCallback;
import message.MessageDialog;

public final class TicketListResponseHandler implements ListPickCallback, ResultListener {
    public final TicketListDialog dialog;

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onResult(Bundle bundle) {
        // The bundle is ignored; any result just starts a fresh request.
        this.dialog.loadTickets();
    }


    @Override
    public final void onResponse(String result) {
        JSONObject object;
        boolean success;
        try {
            object = new JSONObject(result);
            success = object.getBoolean("status");
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that won't parse, or a missing status, returns here with nothing shown to the
            // user.
            return;
        }

        try {
            if (success) {
                JSONObject data = object.getJSONObject("data");
                // count arrives as a string and goes through Integer.parseInt. A non-numeric value
                // throws NumberFormatException, which the JSONException catch below does not
                // handle.
                dialog.count = Integer.parseInt(data.getString("count"));
                JSONArray list = data.getJSONArray("list");
                // The list is cleared before the loop. If a row lacks a key, the JSONException
                // leaves records partly filled and the adapter is not notified.
                dialog.records.clear();

                for (int index = 0; index < list.length(); ++index) {
                    ConsultRecord consultRecord = new ConsultRecord();
                    consultRecord.recordId = list.getJSONObject(index).getString("id");
                    // read but not kept; a missing key still fails the parse
                    list.getJSONObject(index).getString("type");
                    consultRecord.title = list.getJSONObject(index).getString("title");
                    list.getJSONObject(index).getString("content");
                    consultRecord.status = list.getJSONObject(index).getString("status");
                    consultRecord.unreadCount = list.getJSONObject(index).getString("unread_count");
                    consultRecord.timestamp = list.getJSONObject(index).getString("last_reply_time");
                    dialog.records.add(consultRecord);
                }

                // The count and the change reach the adapter only after every row has parsed.
                RecordAdapter adapter = dialog.adapter;
                adapter.count = dialog.count;
                adapter.notifyDataSetChanged();
                SdkManager.logDebug("获取客服工单列表成功");
            } else {
                SdkManager.logDebug("获取客服工单列表失败");
                // Both code and info are read before branching, so a reply without info throws
                // here even when the code is "10000".
                String code = object.getString("code");
                String info = object.getString("info");
                if (code.equals("10000")) {
                    dialog.dismiss();
                    SdkManager.getInstance().logout(dialog.context);
                } else {
                    MessageDialog messageDialog = new MessageDialog(dialog.context, info);
                    messageDialog.show();
                }
            }

            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onError(String error) {
        Context context = dialog.context;
        String packageName = context.getPackageName();
        int messageId = com.bumptech.glide.SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_get_cs_list_fail", "string", packageName);
        MessageDialog messageDialog = new MessageDialog(context, messageId);
        messageDialog.show();
    }

    public TicketListResponseHandler(TicketListDialog dialog) {
        this.dialog = dialog;
    }

}
