/*
 * Handles server answers for the chat dialog: action 0 for the reply list loaded by loadReplies,
 * any other action for the image upload started in onActivityResult. Both branches parse a JSON
 * body with a boolean status. On success the list branch rebuilds dialog.replies and scrolls to
 * the newest item, while the upload branch posts the returned image URL as a type "2" reply. On a
 * false status, code "10000" dismisses the dialog and logs out, and any other code shows the
 * server's info text; JSON errors are only printed.
 */
package app.feedback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.SdkUtils;

import accountpopup.ChatReply;
import app.api.ResultListener;
import app.sdk.SdkManager;
import callbacks.ResponseHandler;
import message.MessageDialog;

/** 客服对话视图响应回调 */
public final class ChatResponseCallback implements ResultListener {
    /**
     * 0 selects the reply-list branches; every other value selects the upload branches.
     */
    public final int action;
    public final CustomerServiceDialog dialog;

    public ChatResponseCallback(CustomerServiceDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onError(String message) {
        switch (action) {
            case 0: // loadReplies：获取回复列表失败
                int stringId = SdkUtils.getIdentifier(CustomerServiceDialog.appContext, "myhw_sdk_string_get_cs_list_fail", "string", CustomerServiceDialog.appContext.getPackageName());
                new MessageDialog(CustomerServiceDialog.appContext, stringId).show();
                break;
            default: // onActivityResult：上传图片失败
                // An upload error only prints to standard output; no message is shown to the user.
                System.out.println("上传图片失败");
                break;
        }
    }

    @Override
    public final void onResponse(String result) {
        switch (action) {
            case 0: // loadReplies：获取回复列表成功/失败
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing status key throws JSONException, caught below, so nothing in the
                    // dialog changes.
                    if (jsonObject.getBoolean("status")) {
                        JSONArray list = jsonObject.getJSONObject("data").getJSONArray("list");
                        // Clearing first makes the new response replace the old replies. If an
                        // item lacks any key read below, getString throws, the loop stops with
                        // only the earlier items kept, and the adapter is not notified.
                        dialog.replies.clear();
                        
                        for (int i = 0; i < list.length(); i++) {
                            ChatReply reply = new ChatReply();
                            list.getJSONObject(i).getString("id");
                            reply.type = list.getJSONObject(i).getString("type");
                            reply.replyType = list.getJSONObject(i).getString("reply_type");
                            reply.content = list.getJSONObject(i).getString("content");
                            list.getJSONObject(i).getString("name");
                            list.getJSONObject(i).getString("create_time");
                            reply.icon = list.getJSONObject(i).getString("icon");
                            dialog.replies.add(reply);
                        }
                        
                        // Notifying once after the loop redraws the whole list a single time
                        // rather than per item.
                        dialog.chatAdapter.notifyDataSetChanged();
                        System.out.println("定位最新--" + (dialog.chatAdapter.getItemCount() - 1));
                        // The guard skips scrolling on an empty list, where the last position
                        // would be -1; with 5 replies it scrolls to position 4.
                        if (dialog.chatAdapter.getItemCount() > 0) {
                            dialog.rvChat.smoothScrollToPosition(dialog.chatAdapter.getItemCount() - 1);
                        }
                        SdkManager.logDebug("获取客服工单回复列表成功");
                    } else {
                        SdkManager.logDebug("获取客服工单回复失败");
                        String code = jsonObject.getString("code");
                        String info = jsonObject.getString("info");
                        // Only the exact string "10000" takes this branch; info is read first, so
                        // a body without info throws even when code is "10000".
                        if (code.equals("10000")) {
                            dialog.dismiss();
                            SdkManager.getInstance().logout(CustomerServiceDialog.appContext);
                        } else {
                            new MessageDialog(CustomerServiceDialog.appContext, info).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default: // onActivityResult：上传图片成功/失败
                try {
                    JSONObject jsonObject2 = new JSONObject(result);
                    if (jsonObject2.getBoolean("status")) {
                        SdkManager.logDebug("上传图片成功");
                        int stringId = SdkUtils.getIdentifier(CustomerServiceDialog.appContext, "myhw_sdk_string_upload_success", "string", CustomerServiceDialog.appContext.getPackageName());
                        new MessageDialog(CustomerServiceDialog.appContext, stringId).show();
                        String imageUrl = jsonObject2.getJSONObject("data").getString("image_url");
                        // The send button sets this back to "1" before its next text reply.
                        dialog.replyType = "2";
                        // The image URL itself is sent as the reply content, with "2" passed
                        // directly rather than read from the field.
                        dialog.api.replyTicket(new ResponseHandler(this, 19), dialog.gameInfo, "2", imageUrl, dialog.ticketId);
                    } else {
                        SdkManager.logDebug("上传图片失败");
                        String code = jsonObject2.getString("code");
                        String info = jsonObject2.getString("info");
                        if (code.equals("10000")) {
                            dialog.dismiss();
                            SdkManager.getInstance().logout(CustomerServiceDialog.appContext);
                        } else {
                            new MessageDialog(CustomerServiceDialog.appContext, info).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
