package app.login;

import accountpopup.GameConfig;
import app.api.ApiClient;
import mvp.PresenterHolder;
import listener.AccountListener;
import app.payment.SdkCore;
import signing.ParamSigner;
import util.NonceUtil;
import com.facebook.appevents.i_2;
import com.mbridge.msdk.video.bt.component.ComponentHelper;

import java.sql.Date;
import java.util.HashMap;

/**
 * Account recovery requests. Each one reports through callback via a LoginResponseHandler whose
 * kind picks the callback method.
 */
public final class AccountApi extends PresenterHolder {
    public final AccountListener callback;

    public AccountApi(AccountListener accountListener) {
        super(4);
        this.callback = accountListener;
    }

    /**
     * str is the code type, str2 the account and str3 the area code. uid and token are read from
     * static fields at call time, not captured earlier.
     */
    public final void sendVerificationCode(String str, String str2, String str3, ApiClient apiClient, GameConfig gameConfig) {
        LoginResponseHandler checkphonecallback = new LoginResponseHandler(this,0);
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
        hashMap.put("adtype", gameConfig.adType);
        hashMap.put("pdata", SdkCore.pData);
        // The caller supplies type here, whereas the check and reset requests always send "1".
        hashMap.put("type", str);
        hashMap.put("uid", i_2.j);
        hashMap.put("token", i_2.k);
        hashMap.put("account", str2);
        hashMap.put("area_code", str3);

        // sign the parameters together with the app key and the nonce
        Date date = new Date(System.currentTimeMillis());
        String nonce = NonceUtil.generate();
        StringBuilder builder = ParamSigner.putTimeAndNonce(date, hashMap, "time", "nonce", nonce);
        // All fields must be in the map before this point, because only they are signed. "sign" is
        // added afterward, so it is excluded from the signed string.
        ParamSigner.appendParams(hashMap, builder, "&");
        String jointStr = androidx.core.widget.TextFields.appendAll(builder, apiClient.appKey, "&", nonce);
        hashMap.put("sign", ApiClient.md5(jointStr));
        // The test host is chosen only when logAndFetchCached returns "1". Any other result posts to production.
        if ("1".equals(ComponentHelper.logAndFetchCached("获取验证码", hashMap, "获取验证码", hashMap, hashMap, apiClient.appContext, "test"))) {
            apiClient.postForm("https://test.gamesdk.example/sdk/verification_code/send", hashMap, checkphonecallback, Boolean.valueOf(true));

        } else {
            apiClient.postForm("https://hw.gamesdk.example/sdk/verification_code/send", hashMap, checkphonecallback, Boolean.valueOf(true));

        }

    }


    /**
     * The parameter order differs from sendVerificationCode: str is the account, str2 the
     * verification code and str3 the area code, and GameConfig comes before ApiClient.
     */
    public final void checkVerificationCode(String str, String str2, String str3, GameConfig gameConfig, ApiClient apiClient) {
        LoginResponseHandler resetphonecallback = new LoginResponseHandler(this,1);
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
        hashMap.put("adtype", gameConfig.adType);
        hashMap.put("pdata", SdkCore.pData);
        hashMap.put("type", "1");
        hashMap.put("uid", i_2.j);
        hashMap.put("token", i_2.k);
        hashMap.put("account", str);
        hashMap.put("area_code", str3);
        hashMap.put("verification_code", str2);
        Date date = new Date(System.currentTimeMillis());
        String nonce = NonceUtil.generate();
        StringBuilder builder = ParamSigner.putTimeAndNonce(date, hashMap, "time", "nonce", nonce);
        ParamSigner.appendParams(hashMap, builder, "&");
        String jointStr = androidx.core.widget.TextFields.appendAll(builder, apiClient.appKey, "&", nonce);
        hashMap.put("sign", ApiClient.md5(jointStr));
        if ("1".equals(ComponentHelper.logAndFetchCached("修改密码验证码验证", hashMap, "修改密码验证码验证", hashMap, hashMap, apiClient.appContext, "test"))) {

            apiClient.postForm("https://test.gamesdk.example/sdk/verification_code/check", hashMap, resetphonecallback, Boolean.valueOf(true));
        } else {
            apiClient.postForm("https://hw.gamesdk.example/sdk/verification_code/check", hashMap, resetphonecallback, Boolean.valueOf(true));
        }


    }

    /**
     * str is the new password, str2 the account, str3 the area code and str4 the verification
     * code. Unlike checkVerificationCode, no uid or token is sent.
     */
    public final void resetPassword(String str, String str2, String str3, String str4, GameConfig gameConfig, ApiClient apiClient) {
        LoginResponseHandler resetphonecallback = new LoginResponseHandler(this,2);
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
        hashMap.put("adtype", gameConfig.adType);
        hashMap.put("pdata", SdkCore.pData);
        hashMap.put("type", "1");
        // The password passes through c_2.z before signing, so the signature covers the
        // transformed value, not the raw input.
        hashMap.put("password", com.bumptech.glide.c_2.z(str));
        hashMap.put("account", str2);
        hashMap.put("area_code", str3);
        hashMap.put("verification_code", str4);
        Date date = new Date(System.currentTimeMillis());
        String nonce = NonceUtil.generate();
        StringBuilder builder = ParamSigner.putTimeAndNonce(date, hashMap, "time", "nonce", nonce);
        ParamSigner.appendParams(hashMap, builder, "&");
        String jointStr = androidx.core.widget.TextFields.appendAll(builder, apiClient.appKey, "&", nonce);
        hashMap.put("sign", ApiClient.md5(jointStr));

        if ("1".equals(ComponentHelper.logAndFetchCached("发送密码修改", hashMap, "发送密码修改", hashMap, hashMap, apiClient.appContext, "test"))) {

            apiClient.postForm("https://test.gamesdk.example/sdk/login/resetPassword", hashMap, resetphonecallback, Boolean.valueOf(true));
        } else {
            apiClient.postForm("https://hw.gamesdk.example/sdk/login/resetPassword", hashMap, resetphonecallback, Boolean.valueOf(true));
        }
    }


    public final void submitRoleInfo(ApiClient apiClient, GameConfig gameConfig, String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("uid", i_2.j);
        hashMap.put("server_id", "");
        hashMap.put("server_name", "");
        hashMap.put("role_id", "");
        hashMap.put("role_name", "");
        hashMap.put("role_level", "");
        hashMap.put("role_power", "");
        hashMap.put("vip_level", "");
        // Kind 3 falls to the handler's default branch, so both success and failure of this report
        // are ignored.
        LoginResponseHandler submitRoleInfoCallback = new LoginResponseHandler(this,3);
        apiClient.reportLoginSuccess(gameConfig, submitRoleInfoCallback, str, com.bumptech.glide.c_2.L(hashMap));
    }
}
