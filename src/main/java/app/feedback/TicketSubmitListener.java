/*
 * Drives three FeedbackDialog controls by index. Index 0 checks that title and content are not
 * blank, then posts a signed ticket-creation form built from dialog fields, GameConfig and the
 * session, with ResponseHandler(this, 26) as the receiver. Index 1 opens the system image picker
 * with request code 100002 when the media permission is held; otherwise it registers
 * ResponseHandler(this, 27) with PermissionManager and asks for the permission. Any other index
 * closes the form and opens a new TicketListDialog. Several steps cast the static
 * FeedbackDialog.appContext to Activity, so it must be one.
 */
package app.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.safedk.android.utils.Logger;

import java.sql.Date;
import java.util.HashMap;

import accountpopup.GameConfig;
import app.api.ApiClient;
import app.payment.SdkCore;
import app.permission.PermissionManager;
import callbacks.ResponseHandler;
import login.LoginCallback;
import signing.ParamSigner;
import message.MessageDialog;
import util.NonceUtil;

public final class TicketSubmitListener implements View.OnClickListener {
    public final FeedbackDialog dialog;
    public final int index;

    public TicketSubmitListener(FeedbackDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                // 提交反馈
                if (!dialog.titleInput.getText().toString().equals("") && androidx.core.widget.TextFields.trimmedLength(dialog.titleInput) != 0) {
                    if (!dialog.contentInput.getText().toString().equals("") && androidx.core.widget.TextFields.trimmedLength(dialog.contentInput) != 0) {

                        // selectedType is the position that UploadImageResponseHandler.onResult
                        // stores when a category is picked, and it is sent unchanged.
                        String type = dialog.selectedType;
                        String title = dialog.titleInput.getText().toString();
                        String content = dialog.contentInput.getText().toString();
                        String loginType =  dialog.loginType;
                        ResponseHandler handler = new ResponseHandler(this, 26);
                        ApiClient apiClient = dialog.apiClient;
                        HashMap map = new HashMap<>();
                        Context apiContext = apiClient.appContext;
                        ParamSigner.putDeviceAndLang(apiContext, map, "did", apiContext, "lang");
                        GameConfig config = dialog.config;
                        map.put("pid", config.pid);
                        map.put("gid", config.gameId);
                        map.put("gameid", config.gameId);
                        map.put("pkid", config.pkId);
                        ParamSigner.putOsAndCode(map, "osid", "1", apiContext, "code");
                        map.put("sdkver", "4.2.0");
                        map.put("cid", config.cid);
                        map.put("areaid", config.areaId);
                        map.put("aid", config.aid);
                        map.put("adtype", config.adType);
                        map.put("pdata", SdkCore.pData);
                        map.put("uid", com.facebook.appevents.UserSession.uid);
                        map.put("token", com.facebook.appevents.UserSession.token);
                        map.put("type", type);
                        map.put("title", title);
                        map.put("content", content);
                        // Unlike the list request, creation adds server, role_id, role_name and
                        // login_type alongside type, title and content.
                        map.put("server", config.serverId);
                        map.put("role_id", config.roleId);
                        map.put("role_name", config.roleName);
                        map.put("login_type", loginType);
                        long currentTimeMillis = System.currentTimeMillis();
                        Date date = new Date(currentTimeMillis);
                        String nonce = NonceUtil.generate();
                        // This is signed the same way as the ticket list. Time and nonce go in,
                        // the map is appended with "&", then appKey and the nonce, and the MD5 of
                        // that string becomes sign; sign is put last so it is not part of its own
                        // source.
                        StringBuilder builder = ParamSigner.putTimeAndNonce(date, map, "time", "nonce", nonce);
                        ParamSigner.appendParams(map, builder, "&");
                        String signSource = androidx.core.widget.TextFields.appendAll(builder, apiClient.appKey, "&", nonce);
                        map.put("sign", ApiClient.md5(signSource));
                        // Only a "1" from logAndFetchCached picks the first endpoint; either way
                        // the reply goes to ResponseHandler index 26.
                        if ("1".equals(com.mbridge.msdk.video.bt.component.ComponentHelper.logAndFetchCached("提交客服工单", map,
                                "提交客服工单", map, map, apiContext, "test"))) {
                            apiClient.postForm("https://test.sdk.example/sdk/ticket/create", map, handler, Boolean.TRUE);
                        } else {
                            apiClient.postForm("https://hw.sdk.example/sdk/ticket/create", map, handler, Boolean.TRUE);
                        }
                    } else {
                        Context appContext = FeedbackDialog.appContext;
                        int messageId = com.bumptech.glide.SdkUtils.getIdentifier(FeedbackDialog.appContext, "myhw_sdk_string_content_not_null", "string", FeedbackDialog.appContext.getPackageName());
                        MessageDialog messageDialog = new MessageDialog(appContext, messageId);
                        messageDialog.show();
                    }
                } else {
                    Context appContext = FeedbackDialog.appContext;
                    int messageId = com.bumptech.glide.SdkUtils.getIdentifier(FeedbackDialog.appContext, "myhw_sdk_string_title_not_null", "string", FeedbackDialog.appContext.getPackageName());
                    MessageDialog messageDialog = new MessageDialog(appContext, messageId);
                    messageDialog.show();
                }
                break;
            case 1:
                boolean hasPermission;
                // Up to API 32 (S_V2), image access is judged by WRITE_EXTERNAL_STORAGE; from API
                // 33 on, READ_MEDIA_IMAGES is checked instead. The same split decides which
                // permission is requested below.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    hasPermission = FeedbackDialog.appContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                } else {
                    hasPermission = FeedbackDialog.appContext.checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
                }
                // canWrite is only printed and plays no part in the branch.
                boolean canWrite = FeedbackDialog.appContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                System.out.println("是否有读写权限==" + canWrite);
                if (hasPermission) {
                    Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    Intent intent = new Intent(Intent.ACTION_PICK, imagesUri);
                    intent.setType("image/*");

                    // startActivityForResult returns the picked image to the Activity's
                    // onActivityResult with request code 100002, and that Activity is
                    // FeedbackDialog.appContext.
                    startActivityForResultLogged((Activity) FeedbackDialog.appContext, intent, 100002);
                } else {
                    // The callback is set before requestPermission, so the permission result can
                    // be sent to ResponseHandler index 27.
                    PermissionManager.getInstance().callback = new ResponseHandler(this, 27);
                    String[] permissions = new String[]{Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES};
                    PermissionManager.getInstance().requestPermission((Activity) FeedbackDialog.appContext, permissions);

                }
                break;
            default:
                // 返回
                dialog.dismiss();
                Context appContext = FeedbackDialog.appContext;
                ApiClient apiClient = dialog.apiClient;
                LoginCallback callback = dialog.callback;
                GameConfig config = dialog.config;
                TicketListDialog serviceDialog = new TicketListDialog(appContext, callback, apiClient, config);

                if (!serviceDialog.isShowing()) {
                    serviceDialog.show();
                    serviceDialog.setCanceledOnTouchOutside(false);
                }
                break;
        }
    }

    /**
     * Logs the call before starting the activity. A null intent is skipped after the log line, so
     * the log records attempts rather than launches.
     */
    public static void startActivityForResultLogged(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
