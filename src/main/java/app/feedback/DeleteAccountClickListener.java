/*
 * Handles the three buttons of the account-deletion dialog, picked by the action code fixed at
 * construction. Action 0 retries the web page load. Action 1 sends the signed account-close
 * request once the confirmation box is ticked. Every other code, such as the 2 given to the back
 * view, dismisses the dialog and asks SdkManager to check the login. The listener reads the
 * dialog's views, game config and API client only at click time, so it must fire after the
 * dialog's onCreate has found those views.
 */
package app.feedback;

import android.content.Context;
import android.view.View;

import accountpopup.GameConfig;
import app.api.ApiClient;
import app.payment.SdkCore;
import app.sdk.SdkManager;
import callbacks.ResponseHandler;
import signing.ParamSigner;
import message.MessageDialog;
import util.NonceUtil;

import java.sql.Date;
import java.util.HashMap;

public final class DeleteAccountClickListener implements View.OnClickListener
{
    public final int action;
    public final DeleteAccountDialog dialog;

    @Override
    public void onClick(View view) {
        switch (this.action){
            case 0:
                // The flag is cleared before reload() so the new load starts from a not-failed
                // state.
                dialog.loadFailed = false;
                dialog.webView.reload();
                break;
            case 1:
                // If the box is unticked, only a tip message is shown and no request is made.
                if(!dialog.registerTipCheck.isChecked()){
                    new MessageDialog(dialog.context, com.bumptech.glide.SdkUtils.getIdentifier(dialog.context, "myhw_sdk_string_delete_account_tip1", "string", dialog.context.getPackageName())).show();
                } else {
                    // The handler is given this listener and the code 28, and it receives the
                    // result of the postForm call below.
                    ResponseHandler responseHandler = new ResponseHandler(this, 28);
                    ApiClient apiClient = dialog.apiClient;
                    HashMap hashMap = new HashMap();
                    Context context = apiClient.appContext;
                    // Every parameter must be in hashMap before appendParams serializes it into the
                    // signing source. Entries added afterwards are not signed.
                    ParamSigner.putDeviceAndLang(context, hashMap, "did", context, "lang");
                    GameConfig gameConfig = dialog.gameInfo;
                    hashMap.put("pid", gameConfig.pid);
                    hashMap.put("gid", gameConfig.gameId);
                    hashMap.put("gameid", gameConfig.gameId);
                    hashMap.put("pkid", gameConfig.pkId);
                    ParamSigner.putOsAndCode(hashMap, "osid", "1", context, "code");
                    hashMap.put("sdkver", "4.2.0");
                    hashMap.put("cid", gameConfig.cid);
                    hashMap.put("areaid", gameConfig.areaId);
                    hashMap.put("aid", gameConfig.aid);
                    hashMap.put("adtype", gameConfig.adType);
                    hashMap.put("pdata", SdkCore.pData);
                    hashMap.put("uid", com.facebook.appevents.UserSession.uid);
                    hashMap.put("token", com.facebook.appevents.UserSession.token);
                    Date date = new Date(System.currentTimeMillis());
                    String nonce = NonceUtil.generate();
                    StringBuilder builder = ParamSigner.putTimeAndNonce(date, hashMap, "time", "nonce", nonce);
                    ParamSigner.appendParams(hashMap, builder, "&");
                    // The signing source is the time-and-nonce builder, then the map's entries
                    // joined with "&", then the app key and the nonce, each "&"-separated. Its MD5
                    // becomes "sign", which is put last so it is not part of its own source.
                    String source = androidx.core.widget.TextFields.appendAll(builder, apiClient.appKey, "&", nonce);
                    hashMap.put("sign", ApiClient.md5(source));
                    // If this helper returns "1", the request goes to the test host. Any other
                    // result sends it to production, with the same map and handler.
                    if ("1".equals(com.mbridge.msdk.video.bt.component.ComponentHelper.logAndFetchCached("注销账号", hashMap, "注销账号", hashMap, hashMap, context, "test"))) {
                        apiClient.postForm("https://test.gamesdk.example/sdk/user/close", hashMap, responseHandler, Boolean.TRUE);
                    } else {
                        apiClient.postForm("https://hw.gamesdk.example/sdk/user/close", hashMap, responseHandler, Boolean.TRUE);
                    }
                }
                break;
            default:
                dialog.dismiss();
                SdkManager.getInstance().checkLogin();
                break;
        }
    }

    public DeleteAccountClickListener(DeleteAccountDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
}
