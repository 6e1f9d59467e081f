/*
 * Handles the five clickable views of the customer service chat dialog, chosen by the action code
 * that CustomerServiceDialog.onCreate passes in: 0 send, 1 pick image, 2 back, 3 and 4 the tip's
 * no and yes buttons. The listener reads and writes the dialog's public fields directly. It uses
 * the dialog's static appContext for resources, message dialogs and the image picker. Network
 * calls go through the dialog's ApiClient with a ResponseHandler that wraps this listener.
 */
package app.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.bumptech.glide.SdkUtils;
import com.safedk.android.utils.Logger;

import callbacks.ResponseHandler;
import message.MessageDialog;

/** 客服对话视图监听器 */
public final class ChatClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 3 runs the yes-button branch.
     */
    public final int action;
    public final CustomerServiceDialog dialog;

    public ChatClickListener(CustomerServiceDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: // 发送按钮
                // 回复消息
                dialog.replyType = "1";
                // Empty text shows the submit-failure message and sends nothing; text made only of
                // spaces is not empty and is sent.
                if (dialog.etMsg.getText().toString().isEmpty()) {
                    int stringId = SdkUtils.getIdentifier(CustomerServiceDialog.appContext, "myhw_sdk_string_reply_submit_fail", "string", CustomerServiceDialog.appContext.getPackageName());
                    new MessageDialog(CustomerServiceDialog.appContext, stringId).show();
                } else {
                    dialog.api.replyTicket(new ResponseHandler(this, 14), dialog.gameInfo, dialog.replyType, dialog.etMsg.getText().toString(), dialog.ticketId);
                }
                break;
            case 1: // 图片按钮
                // 检查权限
                boolean hasPermission;
                // S_V2 is API level 32, so from 33 on the check uses READ_MEDIA_IMAGES instead of
                // WRITE_EXTERNAL_STORAGE; hasPermission is only printed below and does not decide
                // whether the picker starts.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    hasPermission = CustomerServiceDialog.appContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                } else {
                    hasPermission = CustomerServiceDialog.appContext.checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
                }
                
                // 选择图片
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                // The cast requires appContext to be an Activity, else it throws
                // ClassCastException.
                startActivityForResultSafely((Activity) CustomerServiceDialog.appContext, intent, 100002);
                
                // 打印权限结果
                System.out.println("是否有读写权限==" + hasPermission);
                break;
            case 2: // 返回按钮
                // Back closes this chat and opens a new ticket list dialog built from the same
                // listener, api and gameInfo.
                dialog.dismiss();
                TicketListDialog listDialog = new TicketListDialog(CustomerServiceDialog.appContext, dialog.listener, dialog.api, dialog.gameInfo);
                if (!listDialog.isShowing()) {
                    listDialog.show();
                    listDialog.setCanceledOnTouchOutside(false);
                }
                break;
            case 3: // 否按钮
                dialog.llProblemTip.setVisibility(View.GONE);
                // The tip is hidden before the request, so it stays hidden whatever the response;
                // the no button sends "1" here and the yes button sends "2" below.
                dialog.api.confirmTicket(new ResponseHandler(this, 15), dialog.gameInfo, dialog.ticketId, "1");
                break;
            default: // 是按钮
                dialog.llProblemTip.setVisibility(View.GONE);
                dialog.api.confirmTicket(new ResponseHandler(this, 18), dialog.gameInfo, dialog.ticketId, "2");
                break;
        }
    }

    // 带 SafeDK 日志的 startActivityForResult，intent 为空时不启动
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        // The log line comes before the null check, so a null intent is still logged but nothing
        // is started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
