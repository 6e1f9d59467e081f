package com.google.android.datatransport.runtime.scheduling.persistence;

import android.content.Context;
import android.os.Bundle;

import accountpopup.GameConfig;
import app.api.ApiClient;
import app.api.ResultListener;
import app.login.AccountApi;
import app.login.LoginTask;
import app.net.ByteArrayBody;
import app.net.NetRequest;
import com.facebook.appevents.UserSession;
import com.google.common.reflect.LoginReportListener;
import org.json.JSONException;
import org.json.JSONObject;
import storage.AccountStorage;

/**
 * An object whose kind picks the role, and b to f hold its state. Kind 4 builds a request:
 * url(url) sets b, method(method, body) sets c and d, build() builds it.
 * Kinds 2 and 3 hear a login reply: 2 the guest registration of the login dialog (b LoginTask,
 * c GameConfig, d Context, e the game callback, f ApiClient), 3 the guest account recovery (b
 * AccountApi, c GameConfig, d Context, e ApiClient, f the device block sent).
 */
public final class LoginRequestHelper implements ResultListener {
    public final int a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;

    public LoginRequestHelper(int kind) {
        this.a = kind;
    }

    public LoginRequestHelper(Object b, Object c, Object d, Object e, Object f, int kind) {
        this.a = kind;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public final LoginRequestHelper url(String url) {
        this.b = url;
        return this;
    }

    public final LoginRequestHelper method(String method, ByteArrayBody body) {
        this.c = method;
        this.d = body;
        return this;
    }

    public final NetRequest build() {
        return new NetRequest((String) c, (String) b, (ByteArrayBody) d);
    }

    /**
     * Status true: the session (UserSession and the stored Uid, Token, Account) becomes the account's,
     * the login is reported, and kind 2 saves the guest account and tells the dialog
     * onRegisterSuccess, kind 3 onLoginResult. Status false: onLoginFailed(2, info) and
     * onFailure(2, reply). The login performance report follows either way.
     */
    @Override
    public final void onResponse(String str) {
        GameConfig config = (GameConfig) c;
        Context context = (Context) d;
        ApiClient api = (ApiClient) (a == 2 ? f : e);
        String pdata = a == 2 ? app.payment.SdkCore.pData : (String) f;
        config.loginTime = System.currentTimeMillis();
        config.deviceInfo = com.bumptech.glide.SdkUtils.getDeviceInfo(context);
        try {
            JSONObject reply = new JSONObject(str);
            if (reply.getBoolean("status")) {
                JSONObject data = reply.getJSONObject("data");
                config.loginStatus = "1";
                config.loginResult = reply.toString();
                Bundle bundle = new Bundle();
                bundle.putString("uid", data.getString("uid"));
                bundle.putString("account", data.getString("account"));
                bundle.putString("token", data.getString("token"));
                bundle.putBoolean("is_guest", data.getBoolean("is_guest"));
                bundle.putString("geoip", data.optString("geoip", "{\"ip\":\"0\",\"country_alpha_2\":\"0\",\"country_alpha_3\":\"0\"}"));
                AccountStorage.saveSession(context, data);
                if (a == 2) {
                    AccountStorage.saveAccount(context, UserSession.account, UserSession.uid, UserSession.account, data.optString("recoverycode"), data.getBoolean("is_guest"), "0");
                    ((LoginTask) b).submitRoleInfo(api, config, pdata);
                    ((LoginTask) b).callback.onRegisterSuccess((login.LoginCallback) e, bundle);
                } else {
                    ((AccountApi) b).submitRoleInfo(api, config, pdata);
                    ((AccountApi) b).callback.onLoginResult(bundle);
                }
            } else {
                config.loginStatus = "0";
                config.loginResult = reply.optString("info");
                if (a == 2) {
                    ((LoginTask) b).callback.onLoginFailed(2, reply.optString("info"));
                } else {
                    ((AccountApi) b).callback.onFailure(2, str);
                }
            }
            api.reportLoginPerformance(config, new LoginReportListener(1), pdata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(String str) {
        if (a == 2) {
            ((LoginTask) b).callback.onLoginFailed(2, str);
        } else {
            ((AccountApi) b).callback.onFailure(3, str);
        }
    }
}
