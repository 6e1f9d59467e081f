/*
 * Builds and posts three signed account-recovery forms (send a verification code, check it, set a
 * new password), plus a role report. Each form method fills a HashMap with device, language, OS
 * and GameConfig fields, then adds its own fields. It computes an MD5 sign over the collected text
 * and posts to a test or production host. The reply goes to an AccountResponseHandler made with
 * this object and a kind number from 0 to 3, and that handler calls back into callback. The
 * methods share no instance state besides callback, and values such as uid, token and pdata are
 * read from static fields.
 */
package app.login;

import accountpopup.GameConfig;
import app.api.ApiClient;
import mvp.PresenterHolder;
import listener.AccountListener;
import app.payment.SdkCore;
import signing.ParamSigner;
import util.NonceUtil;
import com.facebook.appevents.UserSession;
import com.mbridge.msdk.video.bt.component.ComponentHelper;

import java.sql.Date;
import java.util.HashMap;

/**
 * Account recovery requests. Each one reports through callback via a AccountResponseHandler whose
 * kind picks the callback method.
 */
public final class AccountApi extends PresenterHolder {
    /**
     * Receives the results of the three form requests through AccountResponseHandler, which
     * reaches it via its owner field.
     */
    public final AccountListener callback;

    public AccountApi(AccountListener accountListener) {
        super(4);
        this.callback = accountListener;
    }

    /**
     * uid and token are read from static fields at call time, not captured earlier.
     */
    public final void sendVerificationCode(String codeType, String account, String areaCode, ApiClient apiClient, GameConfig gameConfig) {
        // Kind 0 makes the handler call onCodeSent when the JSON reply has status true,
        // onFailure(2, response) when it is false, and onFailure(3, ...) on a transport or parse
        // error.
        AccountResponseHandler responseHandler = new AccountResponseHandler(this,0);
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
        params.put("adtype", gameConfig.adType);
        params.put("pdata", SdkCore.pData);
        // codeType is passed through unchanged, while checkVerificationCode and resetPassword
        // always send type "1".
        params.put("type", codeType);
        params.put("uid", UserSession.uid);
        params.put("token", UserSession.token);
        params.put("account", account);
        params.put("area_code", areaCode);

        // sign the parameters together with the app key and the nonce
        Date date = new Date(System.currentTimeMillis());
        String nonce = NonceUtil.generate();
        // putTimeAndNonce receives params, the time and the nonce, and returns the builder that
        // the next two calls extend; the same nonce variable is also appended after the app key,
        // so both uses must share this one value.
        StringBuilder builder = ParamSigner.putTimeAndNonce(date, params, "time", "nonce", nonce);
        // Keys put into params after this call are not passed through appendParams, so they would
        // be posted without being part of the signed text.
        ParamSigner.appendParams(params, builder, "&");
        String jointStr = androidx.core.widget.TextFields.appendAll(builder, apiClient.appKey, "&", nonce);
        // sign is added only after jointStr is built, so it is not part of its own input.
        params.put("sign", ApiClient.md5(jointStr));
        // The test host is chosen only when logAndFetchCached returns "1". Any other result posts to production.
        if ("1".equals(ComponentHelper.logAndFetchCached("获取验证码", params, "获取验证码", params, params, apiClient.appContext, "test"))) {
            apiClient.postForm("https://test.gamesdk.example/sdk/verification_code/send", params, responseHandler, Boolean.valueOf(true));

        } else {
            apiClient.postForm("https://hw.gamesdk.example/sdk/verification_code/send", params, responseHandler, Boolean.valueOf(true));

        }

    }


    /**
     * The parameter order differs from sendVerificationCode: the account comes first, and
     * GameConfig comes before ApiClient.
     */
    public final void checkVerificationCode(String account, String verificationCode, String areaCode, GameConfig gameConfig, ApiClient apiClient) {
        // Kind 1 calls onCodeVerified only when the reply carries a true status and an info
        // string, and a false status gives onFailure(2, response).
        AccountResponseHandler responseHandler = new AccountResponseHandler(this,1);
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
        params.put("adtype", gameConfig.adType);
        params.put("pdata", SdkCore.pData);
        params.put("type", "1");
        params.put("uid", UserSession.uid);
        params.put("token", UserSession.token);
        params.put("account", account);
        params.put("area_code", areaCode);
        // Apart from the fixed type, verification_code is the only field this form adds over the
        // one sendVerificationCode sends.
        params.put("verification_code", verificationCode);
        Date date = new Date(System.currentTimeMillis());
        String nonce = NonceUtil.generate();
        StringBuilder builder = ParamSigner.putTimeAndNonce(date, params, "time", "nonce", nonce);
        ParamSigner.appendParams(params, builder, "&");
        String jointStr = androidx.core.widget.TextFields.appendAll(builder, apiClient.appKey, "&", nonce);
        params.put("sign", ApiClient.md5(jointStr));
        // The host is chosen by the same rule as in sendVerificationCode, with a different label
        // passed to logAndFetchCached.
        if ("1".equals(ComponentHelper.logAndFetchCached("修改密码验证码验证", params, "修改密码验证码验证", params, params, apiClient.appContext, "test"))) {

            apiClient.postForm("https://test.gamesdk.example/sdk/verification_code/check", params, responseHandler, Boolean.valueOf(true));
        } else {
            apiClient.postForm("https://hw.gamesdk.example/sdk/verification_code/check", params, responseHandler, Boolean.valueOf(true));
        }


    }

    /**
     * Unlike checkVerificationCode, no uid or token is sent.
     */
    public final void resetPassword(String newPassword, String account, String areaCode, String verificationCode, GameConfig gameConfig, ApiClient apiClient) {
        // Kind 2 passes a Bundle holding the reply's info string to onPasswordReset when status is
        // true.
        AccountResponseHandler responseHandler = new AccountResponseHandler(this,2);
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
        params.put("adtype", gameConfig.adType);
        params.put("pdata", SdkCore.pData);
        params.put("type", "1");
        // The password passes through SdkUtils.hashPassword before signing, so the signature covers the
        // transformed value, not the raw input.
        params.put("password", com.bumptech.glide.SdkUtils.hashPassword(newPassword));
        params.put("account", account);
        params.put("area_code", areaCode);
        params.put("verification_code", verificationCode);
        Date date = new Date(System.currentTimeMillis());
        String nonce = NonceUtil.generate();
        StringBuilder builder = ParamSigner.putTimeAndNonce(date, params, "time", "nonce", nonce);
        ParamSigner.appendParams(params, builder, "&");
        String jointStr = androidx.core.widget.TextFields.appendAll(builder, apiClient.appKey, "&", nonce);
        params.put("sign", ApiClient.md5(jointStr));

        if ("1".equals(ComponentHelper.logAndFetchCached("发送密码修改", params, "发送密码修改", params, params, apiClient.appContext, "test"))) {

            apiClient.postForm("https://test.gamesdk.example/sdk/login/resetPassword", params, responseHandler, Boolean.valueOf(true));
        } else {
            apiClient.postForm("https://hw.gamesdk.example/sdk/login/resetPassword", params, responseHandler, Boolean.valueOf(true));
        }
    }


    /**
     * Only uid carries a value, and every role field is an empty string; the map is serialized by
     * SdkUtils.toJson and sent through reportLoginSuccess with the caller's pdata rather than
     * SdkCore.pData.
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
        // Kind 3 falls into the default branch of both onError and onResponse in
        // AccountResponseHandler, so neither success nor failure of this report reaches callback.
        AccountResponseHandler submitRoleInfoCallback = new AccountResponseHandler(this,3);
        apiClient.reportLoginSuccess(gameConfig, submitRoleInfoCallback, pdata, com.bumptech.glide.SdkUtils.toJson(params));
    }
}
