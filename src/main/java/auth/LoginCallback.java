/*
 * Turns the reply of an account login request into results. onResponse stamps loginTime on the
 * shared GameConfig and parses the JSON. On a true status it stores the login status and result,
 * fills UserSession and AccountStorage, submits role info and reports success. On a false status
 * it clears the session and reports failure code 3. onError and parse failures after the first
 * step also report code 3 through loginTask.callback.
 */
package auth;

import android.content.Context;
import android.os.Bundle;

import app.api.ApiClient;
import app.api.ResultListener;
import app.login.LoginTask;

import accountpopup.GameConfig;

import com.facebook.appevents.UserSession;

import com.google.common.reflect.LoginReportListener;

import storage.AccountStorage;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public final class LoginCallback implements ResultListener {

    public login.LoginCallback resultCallback;
    public String pdata;
    public LoginTask loginTask;
    /**
     * This is held as Object and cast to GameConfig on each use, so every step in onResponse
     * depends on it really being a GameConfig.
     */
    public Object gameConfig;
    public ApiClient apiClient;
    public Context context;

    public LoginCallback(LoginTask loginTask, GameConfig gameConfig, Context context, ApiClient apiClient, String pdata, login.LoginCallback resultCallback) {
        this.loginTask = loginTask;
        this.gameConfig = gameConfig;
        this.context = context;
        this.apiClient = apiClient;
        this.pdata = pdata;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResponse(String response) {
        GameConfig gameConfig;
        try {
            Date date = new java.sql.Date(System.currentTimeMillis());
            // A gameConfig that is null or not a GameConfig ends here: the message is printed and
            // no callback is invoked.
            gameConfig = (GameConfig) this.gameConfig;
            gameConfig.loginTime = date.getTime();
        } catch (Exception unused) {
            System.out.println("星河账号登录异常");
            return;
        }
        try {
            gameConfig.deviceInfo = com.bumptech.glide.SdkUtils.getDeviceInfo(this.context);
            JSONObject json = new JSONObject(response);
            // A missing key or bad JSON below lands in the catch, possibly after some fields are
            // set, and is reported through onLoginFailed.
            if (json.getBoolean("status")) {
                ((GameConfig) this.gameConfig).loginStatus = "1";
                // The response is parsed a second time here to reach the data object, and a
                // missing data key throws into the catch.
                JSONObject data = new JSONObject(response).getJSONObject("data");
                // result nests info under the key info, as in {status: true, info: {token, uid,
                // account, is_guest}}, and is serialized into loginResult.
                HashMap result = new HashMap();
                HashMap info = new HashMap();
                result.put("status", json.get("status"));
                info.put("token", data.get("token"));
                info.put("uid", data.get("uid"));
                info.put("account", data.get("account"));
                info.put("is_guest", data.get("is_guest"));
                result.put("info", info);
                ((GameConfig) this.gameConfig).loginResult = com.bumptech.glide.SdkUtils.toJsonText(result);
                // optString gives an empty string for a missing key, so a missing geoip becomes a
                // JSON object with ip, country_alpha_2 and country_alpha_3 each set to "0".
                String geoip = data.optString("geoip");
                if (geoip == null || geoip.isEmpty()) {
                    JSONObject emptyGeoip = new JSONObject();
                    emptyGeoip.put("ip", "0");
                    emptyGeoip.put("country_alpha_2", "0");
                    emptyGeoip.put("country_alpha_3", "0");
                    geoip = emptyGeoip.toString();
                }
                Bundle bundle = new Bundle();
                bundle.putString("uid", "" + data.getString("uid"));
                bundle.putString("account", "" + data.getString("account"));
                bundle.putString("token", "" + data.getString("token"));
                bundle.putBoolean("is_guest", data.getBoolean("is_guest"));
                bundle.putString("geoip", geoip);
                UserSession.account = data.getString("account");
                UserSession.uid = data.getString("uid");
                UserSession.token = data.getString("token");
                AccountStorage.saveValue(this.context, "Uid", data.getString("uid"));
                AccountStorage.saveValue(this.context, "Token", data.getString("token"));
                AccountStorage.saveValue(this.context, "Account", data.getString("account"));
                // submitRoleInfo gets the GameConfig after loginTime, loginStatus and loginResult
                // are set, and it runs before onLoginSuccess is called.
                this.loginTask.submitRoleInfo(this.apiClient, (GameConfig) this.gameConfig, this.pdata);
                this.loginTask.callback.onLoginSuccess(bundle);
            } else {
                // On a false status, the server's info string becomes both the stored loginResult
                // and the failure message.
                String info = new JSONObject(response).getString("info");
                ((GameConfig) this.gameConfig).loginStatus = "0";
                ((GameConfig) this.gameConfig).loginResult = "" + info;
                UserSession.token = "";
                UserSession.account = "";
                UserSession.uid = "";
                this.loginTask.callback.onLoginFailed(3, info);
            }
            // Performance is reported after both the success and the failure branch, but it is
            // skipped when an exception jumps to the catch.
            this.apiClient.reportLoginPerformance((GameConfig) this.gameConfig, new LoginReportListener(1), this.pdata);
        } catch (Exception e) {
            System.out.println("星河账号登录异常");
            // String.valueOf turns a null exception message into the text "null" rather than
            // passing null on.
            this.loginTask.callback.onLoginFailed(3, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onError(String error) {
        System.out.println("星河账号登录错误");
        this.loginTask.callback.onLoginFailed(3, error);
    }

    /**
     * This leaves every field null, so onResponse stops at its first catch, because setting
     * loginTime on a null gameConfig throws.
     */
    public LoginCallback() {}
}
