/*
 * Posts a signed login form built from GameConfig and the user's credentials, and separately
 * reports an empty role record for the current uid. login builds device data, stores it in
 * UserSession.deviceData and hands it to a LoginCallback along with the context, client and game
 * callback, so the server reply is handled there. It also writes a JSON summary into
 * gameConfig.loginInfo and logs the form without the password, then posts to the test or
 * production host.
 */
package app.login;

import android.content.Context;

import accountpopup.GameConfig;
import app.api.ApiClient;
import mvp.PresenterHolder;
import listener.DialogCallback;
import app.payment.SdkCore;
import app.sdk.SdkManager;
import signing.ParamSigner;
import com.google.common.reflect.LoginReportListener;
import util.NonceUtil;
import auth.LoginCallback;
import com.facebook.appevents.UserSession;

import java.sql.Date;
import java.util.HashMap;

import org.json.JSONException;

public final class LoginTask extends PresenterHolder {

    public final DialogCallback callback;
    public String userId;
    public String sessionToken;
    public boolean initialized = false;

    public LoginTask(DialogCallback dialogCallback) {
        super(4);
        this.callback = dialogCallback;
    }
     /**
      * Builds a signed login form from gameConfig and the credentials and posts it, with the
      * result going to LoginCallback.
      */
     public final void login(Context context, login.LoginCallback gameCallback, ApiClient apiClient, GameConfig gameConfig, String account, String password, String areaCode) {

        // These four values are copied into locals up front and reused for the loginInfo JSON
        // below.
        final String ip = gameConfig.userIp;
        final String gameid = gameConfig.gameId;
        final String pid = gameConfig.pid;
        final String areaid = gameConfig.areaId;

        // This pdata goes to UserSession.deviceData and to LoginCallback, while the form's own
        // pdata field below comes from SdkCore.pData.
        String pdata = com.bumptech.glide.SdkUtils.buildDeviceData(context, ip, gameConfig.appKey);
        UserSession.deviceData = pdata;
        LoginCallback responseCallback = new LoginCallback(this, gameConfig, context, apiClient, pdata, gameCallback);
        HashMap params = new HashMap();

        ParamSigner.putDeviceAndLang(apiClient.appContext, params, "did", apiClient.appContext, "lang");
        params.put("pid", gameConfig.pid);
        params.put("gid", gameConfig.gameId);
        params.put("gameid", gameConfig.gameId);

        params.put("pkid", gameConfig.pkId);
        ParamSigner.putOsAndCode(params, "osid", "1", apiClient.appContext, "code");
        params.put("sdkver", "4.2.0");
        params.put("cid", gameConfig.cid);
        params.put("areaid", gameConfig.areaId);
        params.put("aid", gameConfig.aid);


        params.put("adtype",gameConfig.adType);
        params.put("pdata", SdkCore.pData);
        params.put("account", account);
        // The password is posted as given, unlike resetPassword in AccountApi, which runs it
        // through SdkUtils.hashPassword first.
        params.put("password", password);
        params.put("area_code", areaCode);

        // sign the parameters together with the app key and the nonce
        Date date = new Date(System.currentTimeMillis());
        String nonce = NonceUtil.generate();
        StringBuilder builder = ParamSigner.putTimeAndNonce(date, params, "time", "nonce", nonce);
        ParamSigner.appendParams(params, builder, "&");
        String jointStr = androidx.core.widget.TextFields.appendAll(builder, apiClient.appKey, "&", nonce);
        // sign is added after jointStr is built, so it is not part of its own input, and it also
        // appears in the logged copy below.
        params.put("sign", ApiClient.md5(jointStr));
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("account", account);
            jsonObject.put("ip", ip);
            jsonObject.put("gameid", gameid);
            jsonObject.put("pid", pid);
            jsonObject.put("areaid", areaid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put above throws, the exception is only printed, and loginInfo still receives
        // whatever keys were added before it.
        gameConfig.loginInfo = jsonObject.toString();

        // The log copy is taken after signing, so removing password here leaves the posted params
        // and their sign untouched.
        HashMap loggedParams = new HashMap(params);
        loggedParams.remove("password");
        SdkManager.logDebug("登陆上传服务器" + loggedParams);
        SdkManager.logMap(loggedParams,"登陆上传服务器" + loggedParams);
        // Only testFlag 1 selects the test host. Every other value posts to production.
        if (gameConfig.testFlag == 1) {
            apiClient.postForm("https://test.gamesdk.example/sdk/login/login", params, responseCallback, Boolean.valueOf(true));
        } else {
            apiClient.postForm("https://hw.gamesdk.example/sdk/login/login", params, responseCallback, Boolean.valueOf(true));
        }
    }

    /**
     * Sends the same empty role record as AccountApi.submitRoleInfo, but the reply goes to a
     * LoginReportListener built with 0 instead of an AccountResponseHandler.
     */
    public final void submitRoleInfo(ApiClient apiClient, GameConfig gameConfig, String pdata) {
        HashMap params = new HashMap();
        params.put("uid", UserSession.uid);
        params.put("server_id", "");
        params.put("server_name", "");
        params.put("role_id", "");
        params.put("role_name", "");
        params.put("role_level", "");
        params.put("role_power", "");
        params.put("vip_level", "");
        apiClient.reportLoginSuccess(gameConfig, new LoginReportListener(0), pdata, com.bumptech.glide.SdkUtils.toJson(params));
    }
}
