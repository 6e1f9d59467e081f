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
import com.facebook.appevents.i_2;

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
      * result going to LoginCallback. str is the account, str2 the password and str3 the area
      * code.
      */
     public final void login(Context activityContextdialog, login.LoginCallback loginListener, ApiClient apiClient, GameConfig gameConfig, String str, String str2, String str3) {

        final String ip = gameConfig.userIp;
        final String gameid = gameConfig.gameId;
        final String pid = gameConfig.pid;
        final String areaid = gameConfig.areaId;

        String authSign = com.bumptech.glide.c_2.q(activityContextdialog, ip, gameConfig.appKey);
        // Stored in a static field before the request, so each call overwrites the value left by
        // the previous login.
        i_2.m = authSign;
        LoginCallback responseCallback = new LoginCallback(this, gameConfig, activityContextdialog, apiClient, authSign, loginListener);
        HashMap hashMap = new HashMap();

        ParamSigner.putDeviceAndLang(apiClient.appContext, hashMap, "did", apiClient.appContext, "lang");
        hashMap.put("pid", gameConfig.pid);
        hashMap.put("gid", gameConfig.gameId);
        hashMap.put("gameid", gameConfig.gameId);

        hashMap.put("pkid", gameConfig.pkId);
        ParamSigner.putOsAndCode(hashMap, "osid", "1", apiClient.appContext, "code");
        hashMap.put("sdkver", "4.2.0");
        hashMap.put("cid", gameConfig.cid);
        hashMap.put("areaid", gameConfig.areaId);
        hashMap.put("aid", gameConfig.aid);


        hashMap.put("adtype",gameConfig.adType);
        String str4=  SdkCore.pData;
        hashMap.put("pdata", str4);
        hashMap.put("account", str);
        hashMap.put("password", str2);
        hashMap.put("area_code", str3);

        // sign the parameters together with the app key and the nonce
        Date date = new Date(System.currentTimeMillis());
        String nonce = NonceUtil.generate();
        StringBuilder builder = ParamSigner.putTimeAndNonce(date, hashMap, "time", "nonce", nonce);
        // The signature covers only what is in the map by this point, so a field added later is
        // sent but not signed. "sign" itself is put after appendParams, so it is never part of the
        // signed string.
        ParamSigner.appendParams(hashMap, builder, "&");
        String jointStr = androidx.core.widget.TextFields.appendAll(builder, apiClient.appKey, "&", nonce);
        hashMap.put("sign", ApiClient.md5(jointStr));
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        // JSONObject.put throws only for a null key or a non-finite number. If it does, loginInfo
        // keeps just the fields added before the failure.
        try {
            jsonObject.put("account", str);
            jsonObject.put("ip", ip);
            jsonObject.put("gameid", gameid);
            jsonObject.put("pid", pid);
            jsonObject.put("areaid", areaid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        gameConfig.loginInfo = jsonObject.toString();

        // This is a copy, so dropping the password changes only the logged view. The posted map
        // still carries it.
        HashMap loggedParams = new HashMap(hashMap);
        loggedParams.remove("password");
        SdkManager.logDebug("登陆上传服务器" + loggedParams);
        SdkManager.logMap(loggedParams,"登陆上传服务器" + loggedParams);
        int i=gameConfig.testFlag;
        // Only testFlag 1 selects the test host. Every other value posts to production.
        if (i == 1) {
            apiClient.postForm("https://test.gamesdk.example/sdk/login/login", hashMap, responseCallback, Boolean.valueOf(true));
        } else {
            apiClient.postForm("https://hw.gamesdk.example/sdk/login/login", hashMap, responseCallback, Boolean.valueOf(true));
        }
    }

    public final void submitRoleInfo(ApiClient apiClient, GameConfig gameConfig, String str) {
        HashMap hashMap = new HashMap();
        // Every role field is sent as an empty string, and only uid carries a value.
        hashMap.put("uid", i_2.j);
        hashMap.put("server_id", "");
        hashMap.put("server_name", "");
        hashMap.put("role_id", "");
        hashMap.put("role_name", "");
        hashMap.put("role_level", "");
        hashMap.put("role_power", "");
        hashMap.put("vip_level", "");
        apiClient.reportLoginSuccess(gameConfig, new LoginReportListener(0), str, com.bumptech.glide.c_2.L(hashMap));
    }
}
