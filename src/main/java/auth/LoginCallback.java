package auth;

import android.content.Context;
import android.os.Bundle;

import app.api.ApiClient;
import app.api.ResultListener;
import app.login.LoginTask;

import accountpopup.GameConfig;

import com.facebook.appevents.i_2;

import com.google.common.reflect.LoginReportListener;

import storage.AccountStorage;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Turns the login response into stored credentials and a success call, or into cleared credentials
 * and a failure call.
 */
public final class LoginCallback implements ResultListener {

    public login.LoginCallback resultCallback;
    public String channelId;
    public LoginTask sdkClient;
    public Object userInfo;
    public ApiClient callback;
    public Context context;

    public LoginCallback(LoginTask loginTask, GameConfig userInfo, Context context, ApiClient callback, String channelId, login.LoginCallback callback2) {
        this.sdkClient = loginTask;
        this.userInfo = userInfo;
        this.context = context;
        this.callback = callback;
        this.channelId = channelId;
        this.resultCallback = callback2;
    }

    @Override
    public void onSuccess2(String str) {
        GameConfig gameConfig;
        try {
            Date date = new java.sql.Date(System.currentTimeMillis());
            // A userInfo that is null or not a GameConfig ends here: the message is printed and no
            // callback is invoked.
            gameConfig = (GameConfig) this.userInfo;
            gameConfig.loginTime = date.getTime();
        } catch (Exception unused) {
            System.out.println("星河账号登录异常");
            return;
        }
        try {
            gameConfig.deviceInfo = com.bumptech.glide.c_2.I(this.context);
            JSONObject jSONObject = new JSONObject(str);
            // A missing key or bad JSON below lands in the catch, possibly after some fields are
            // set, and is reported through onLoginFailed.
            if (jSONObject.getBoolean("status")) {
                ((GameConfig) this.userInfo).loginStatus = "1";
                JSONObject jSONObject2 = new JSONObject(str).getJSONObject("data");
                HashMap hashMap = new HashMap();
                HashMap hashMap2 = new HashMap();
                hashMap.put("status", jSONObject.get("status"));
                hashMap2.put("token", jSONObject2.get("token"));
                hashMap2.put("uid", jSONObject2.get("uid"));
                hashMap2.put("account", jSONObject2.get("account"));
                hashMap2.put("is_guest", jSONObject2.get("is_guest"));
                hashMap.put("info", hashMap2);
                String d0 = com.bumptech.glide.c_2.d0(hashMap);
                ((GameConfig) this.userInfo).loginResult = d0;
                // optString returns "" for a missing key; the placeholder keeps geoip a JSON
                // object string.
                String optString = jSONObject2.optString("geoip");
                if (optString == null || optString.isEmpty()) {
                    JSONObject jSONObject3 = new JSONObject();
                    jSONObject3.put("ip", "0");
                    jSONObject3.put("country_alpha_2", "0");
                    jSONObject3.put("country_alpha_3", "0");
                    optString = jSONObject3.toString();
                }
                Bundle bundle = new Bundle();
                bundle.putString("uid", "" + jSONObject2.getString("uid"));
                bundle.putString("account", "" + jSONObject2.getString("account"));
                bundle.putString("token", "" + jSONObject2.getString("token"));
                bundle.putBoolean("is_guest", jSONObject2.getBoolean("is_guest"));
                bundle.putString("geoip", optString);
                i_2.i = jSONObject2.getString("account");
                i_2.j = jSONObject2.getString("uid");
                i_2.k = jSONObject2.getString("token");
                // Credentials are saved before submitRoleInfo and onLoginSuccess run, so they are
                // already in place then.
                AccountStorage.saveValue(this.context, "Uid", jSONObject2.getString("uid"));
                AccountStorage.saveValue(this.context, "Token", jSONObject2.getString("token"));
                AccountStorage.saveValue(this.context, "Account", jSONObject2.getString("account"));
                this.sdkClient.submitRoleInfo(this.callback, (GameConfig) this.userInfo, this.channelId);
                this.sdkClient.callback.onLoginSuccess(bundle);
            } else {
                String string = new JSONObject(str).getString("info");
                ((GameConfig) this.userInfo).loginStatus = "0";
                ((GameConfig) this.userInfo).loginResult = "" + string;
                // A failure resets the three static fields so no earlier credentials remain.
                i_2.k = "";
                i_2.i = "";
                i_2.j = "";
                this.sdkClient.callback.onLoginFailed(3, string);
            }
            // Runs for both outcomes, after the login callback has fired.
            ApiClient apiClient = this.callback;
            GameConfig gameConfig2 = (GameConfig) this.userInfo;
            apiClient.reportLoginPerformance(gameConfig2, new LoginReportListener(1), this.channelId);
        } catch (Exception e) {
            System.out.println("星河账号登录异常");
            this.sdkClient.callback.onLoginFailed(3, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onError(String str) {
        System.out.println("星河账号登录错误");
        // Uses the same code 3 as a response whose status is false.
        this.sdkClient.callback.onLoginFailed(3, str);
    }

    /**
     * Leaves every field null, so onSuccess returns early and onError throws NullPointerException.
     */
    public LoginCallback() {}
}
