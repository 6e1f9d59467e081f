package com.google.common.reflect;

import android.content.Context;
import android.provider.Settings;
import android.os.Bundle;
import android.util.Base64;

import app.api.ResultListener;
import app.bytes.ByteSequence;
import app.netutil.NetUtil;
import login.LoginListener;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An object whose kind picks the role, and b, c, d hold its state. Kind 10 builds a form body:
 * b = encoded names, c = encoded values, d = their charset.
 * Kind 11 builds a multipart body: b = boundary, c = content type (set by the caller), d = parts.
 * Kind 12 is the LINE token cache: b = context, c = name of the prefs file the tokens are kept in,
 * each value encrypted by encrypt.
 * Kind 13 is the reply to sdk/login/thirdparty (SdkManager.thirdPartyLogin): b = SdkCore, c = the
 * caller's LoginListener, told the uid, account and token or the server's message; d = login type.
 * A login makes the session (UserSession and the stored Uid, Account, Token) the account's.
 */
public final class RequestSupport implements ResultListener {
    public final int a;
    public Object b;
    public Object c;
    public Object d;

    public RequestSupport(Object core, Object listener, Object loginType) {
        this(13);
        b = core;
        c = listener;
        d = loginType;
    }

    public RequestSupport(int kind) {
        this.a = kind;
        switch (kind) {
            case 10:
                b = new ArrayList<String>();
                c = new ArrayList<String>();
                d = NetUtil.CHARSET;
                break;
            case 11:
                b = ByteSequence.encodeUtf8(UUID.randomUUID().toString());
                d = new ArrayList<>();
                break;
            default:
                break;
        }
    }

    public RequestSupport(Context context, String prefsName) {
        this(12);
        b = context;
        c = prefsName;
    }

    /** The value encrypted (AES, a key made from the package name and the device id) in Base64. */
    public String encrypt(String value) {
        try {
            Context context = (Context) b;
            byte[] key = MessageDigest.getInstance("SHA-256").digest((context.getPackageName()
                    + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                    .getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(long value) {
        return encrypt(String.valueOf(value));
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            if (!reply.getBoolean("status")) {
                ((LoginListener) c).onFailure(reply.getString("info"));
                return;
            }
            JSONObject data = reply.getJSONObject("data");
            Bundle bundle = new Bundle();
            for (String key : new String[]{"uid", "account", "token"}) {
                bundle.putString(key, data.getString(key));
            }
            storage.AccountStorage.saveSession(app.payment.SdkCore.appContext, data);
            // The member centre reads the channel of the last login from here.
            app.payment.SdkCore.appContext.getSharedPreferences("login_type", Context.MODE_PRIVATE).edit().putString("loginType", (String) d).apply();
            ((LoginListener) c).onSuccess(bundle);
        } catch (JSONException e) {
            ((LoginListener) c).onFailure(e.toString());
        }
    }

    @Override
    public void onError(String message) {
        ((LoginListener) c).onFailure(message);
    }
}
