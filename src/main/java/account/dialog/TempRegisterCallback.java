/*
 * Handles the server reply to a temporary account registration made for GuestCardSaver. On a true
 * status it stores the returned uid, token and account in the owner's config, in static session
 * fields, in AccountStorage and in shared preferences. It then reports the login, sends result 1
 * through the owner's callback and may save a guest card. A false status logs out and shows the
 * server's info text. onError and unreadable JSON both send result 2 with an empty Bundle.
 */
package account.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.appsflyer.AppsflyerUtil;
import com.google.common.reflect.LoginReportListener;
import com.tiktok.TiTokUtil;
import com.tiktok.appevents.base.TTBaseEvent;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import accountpopup.GameConfig;
import app.api.ResultListener;
import app.payment.SdkCore;
import app.sdk.SdkManager;
import message.MessageDialog;
import analytics.EventLogger;
import storage.AccountStorage;

public final class TempRegisterCallback implements ResultListener {
    public final GuestCardSaver owner;

    public TempRegisterCallback(GuestCardSaver owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String message) {
        System.out.println("注册临时账号超时了");
        // Every error reaches the callback the same way a parse failure does: result 2 with an
        // empty Bundle.
        owner.callback.sendResult(2, new Bundle());
    }

    @Override
    public void onResponse(String result) {
        GuestCardSaver owner = this.owner;
        SdkManager.logDebug("临时账号注册成功");
        GameConfig gameConfig = owner.config;
        Context context = owner.context;
        try {
            // loginTime gets the current epoch milliseconds; the java.sql.Date wrapper returns the
            // same value it was built with.
            Date date = new java.sql.Date(System.currentTimeMillis());
            owner.config.loginTime = date.getTime();
            owner.config.deviceInfo=com.bumptech.glide.SdkUtils.getDeviceInfo(owner.context);
            JSONObject jsonObject = new JSONObject(result);
            // A missing "status" or "info" key throws JSONException here, before any state is
            // stored, and the catch sends result 2.
            boolean status = jsonObject.getBoolean("status");
            String message = jsonObject.getString("info");
                if (status) {
                    gameConfig.loginStatus = "1";
                    // The reply is parsed a second time only to reach "data"; it is the same
                    // content as jsonObject.
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    // loginResult is rebuilt as {"status":..., "info":{token, uid, account,
                    // password, state, is_guest}}, so its "info" holds the data fields rather than
                    // the server's message.
                    HashMap<String, Object> resultMap = new HashMap<>();
                    HashMap<String, Object> dataMap = new HashMap<>();
                    resultMap.put("status", jsonObject.get("status"));
                    dataMap.put("token", data.get("token"));
                    dataMap.put("uid", data.get("uid"));
                    dataMap.put("account", data.get("account"));
                    dataMap.put("password", data.get("password"));
                    dataMap.put("state", data.get("state"));
                    dataMap.put("is_guest", data.get("is_guest"));
                    resultMap.put("info", dataMap);
                    gameConfig.loginResult = com.bumptech.glide.SdkUtils.toJsonText(resultMap);
                    // optString returns an empty string when "geoip" is missing, and the
                    // placeholder with "0" for ip and both country codes is then used. A present
                    // value is passed on unchanged.
                    String geoIp = data.optString("geoip");
                    if (geoIp == null || geoIp.isEmpty()) {
                        JSONObject emptyGeo = new JSONObject();
                        emptyGeo.put("ip", "0");
                        emptyGeo.put("country_alpha_2", "0");
                        emptyGeo.put("country_alpha_3", "0");
                        geoIp = emptyGeo.toString();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", "" + data.getString("uid"));
                    bundle.putString("token", "" + data.getString("token"));
                    // Concatenating with "" turns is_guest into "true" or "false", since this
                    // Bundle carries only strings.
                    bundle.putString("is_guest", "" + data.getBoolean("is_guest"));
                    bundle.putString("geoip", geoIp);
                    com.facebook.appevents.UserSession.account=data.getString("account");
                    com.facebook.appevents.UserSession.uid=data.getString("uid");
                    com.facebook.appevents.UserSession.token=data.getString("token");
                    AccountStorage.saveValue(context, "Uid", data.getString("uid"));
                    AccountStorage.saveValue(context, "Token", data.getString("token"));
                    AccountStorage.saveValue(context, "Account", data.getString("account"));
                    GuestCardSaver.reportLogin(owner.apiClient, gameConfig, SdkCore.pData);
                    // Result 1 is sent once recoverycode and is_reg are read; without either key
                    // the catch below sends 2.
                    owner.guestAccount = data.getString("account");
                    owner.recoveryCode = data.getString("recoverycode");
                    boolean isReg = data.getBoolean("is_reg");
                    owner.callback.sendResult(1, bundle);
                    // With is_reg true, three analytics events are logged and the card is always
                    // saved. Otherwise the card is saved only while the screenshot flag is still
                    // "1", and the flag is then set to "2" so later logins skip it.
                    if (isReg) {
                        AppsflyerUtil.LogEvent(context,"registration",new HashMap<>());
                        EventLogger.logEvent(context, "registration", new Bundle());
                        TiTokUtil.LogEvent(context, "Registration", TTBaseEvent.newBuilder("Registration").build());
                        owner.saveGuestCard(owner.guestAccount, owner.recoveryCode);
                    } else {
                        // The flag is read from the "isFirstSaveScreenShot" preferences but
                        // written through owner.screenshotPrefs, so both must refer to the same
                        // preferences for the skip to hold.
                        String isFirst = context.getSharedPreferences("isFirstSaveScreenShot", Context.MODE_PRIVATE)
                                .getString("isFirstSaveScreenShotFlag", "1");
                        if (isFirst.equals("1")) {
                            owner.saveGuestCard(owner.guestAccount, owner.recoveryCode);
                            SharedPreferences.Editor editor = owner.screenshotPrefs.edit();
                            editor.putString("isFirstSaveScreenShotFlag", "2");
                            editor.commit();
                        }
                    }
                    // loginType "0" is written for both new and returning guest logins.
                    SharedPreferences.Editor editor = owner.loginTypePrefs.edit();
                    editor.putString("loginType", "0");
                    editor.commit();
                    // The uid comes from the static session field set above, and the guest account
                    // name fills two arguments.
                    AccountStorage.saveAccount(owner.context, owner.guestAccount, com.facebook.appevents.UserSession.uid, owner.guestAccount, owner.recoveryCode, data.getBoolean("is_guest"), "0");


                } else {
                    SdkManager.getInstance().logout(context);
                    new MessageDialog(context, message).show();
                }
            // The performance report runs after both the true and the false status paths, but not
            // when parsing throws.
            owner.apiClient.reportLoginPerformance(owner.config, new LoginReportListener(1), SdkCore.pData);

        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("临时注册账号解析异常");
            owner.callback.sendResult(2, new Bundle());
        }
    }
}
