package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import accountpopup.PhoneCodes;
import accountpopup.UserInfo;
import crypto.CurveParams;

/**
 * What the SDK keeps on the device: the session values (Uid, Token, Account) and the accounts
 * logged in with, newest first.
 */
public final class AccountStorage {
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("zs_accounts", Context.MODE_PRIVATE);
    }

    public static void saveValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The account of a login reply's data becomes the session's: UserSession and the stored Uid, Token, Account. */
    public static void saveSession(Context context, JSONObject data) throws JSONException {
        com.facebook.appevents.UserSession.account = data.getString("account");
        com.facebook.appevents.UserSession.uid = data.getString("uid");
        com.facebook.appevents.UserSession.token = data.getString("token");
        saveValue(context, "Uid", com.facebook.appevents.UserSession.uid);
        saveValue(context, "Token", com.facebook.appevents.UserSession.token);
        saveValue(context, "Account", com.facebook.appevents.UserSession.account);
    }

    /** The value saved under key, "" when there is none. */
    public static Object read(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * Puts a login at the top of the saved accounts, replacing an entry of the same name and
     * type. The password is kept as the login request sends it (SdkUtils.hashPassword), for logging in again.
     */
    public static void saveAccount(Context context, String account, String uid, String username, String password,
                                   boolean isGuest, String type) {
        JSONArray saved = entries(context);
        JSONArray list = new JSONArray();
        try {
            list.put(new JSONObject().put("account", account).put("uid", uid).put("uname", username)
                    .put("upwd", com.bumptech.glide.SdkUtils.hashPassword(password)).put("istemp", isGuest).put("type", type)
                    .put("time", String.format(Locale.ROOT, "%015d", System.currentTimeMillis())));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject entry = saved.getJSONObject(i);
                if (!entry.optString("uname").equals(username) || !entry.optString("type").equals(type)) {
                    list.put(entry);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs(context).edit().putString("accounts", list.toString()).apply();
    }

    /** The saved accounts, newest first: name, account, password, type, guest flag (isTemp). */
    public static ArrayList<UserInfo> loadAccounts(Context context) {
        JSONArray saved = entries(context);
        ArrayList<UserInfo> accounts = new ArrayList<>();
        for (int i = 0; i < saved.length(); i++) {
            JSONObject entry = saved.optJSONObject(i);
            UserInfo info = new UserInfo();
            info.username = entry.optString("uname");
            info.account = entry.optString("account");
            info.password = entry.optString("upwd");
            info.type = entry.optString("type");
            info.isTemp = entry.optBoolean("istemp");
            info.loginTime = entry.optString("time");
            accounts.add(info);
        }
        Collections.sort(accounts);
        return accounts;
    }

    /** Keeps only the saved accounts that are in the list (entries loadAccounts gave). */
    public static void saveAccountList(Context context, List<UserInfo> accounts) {
        JSONArray saved = entries(context);
        JSONArray list = new JSONArray();
        for (int i = 0; i < saved.length(); i++) {
            JSONObject entry = saved.optJSONObject(i);
            for (UserInfo info : accounts) {
                if (entry.optString("time").equals(info.loginTime) && entry.optString("uname").equals(info.username)) {
                    list.put(entry);
                    break;
                }
            }
        }
        prefs(context).edit().putString("accounts", list.toString()).apply();
    }

    static JSONArray entries(Context context) {
        try {
            return new JSONArray(prefs(context).getString("accounts", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** The phone area codes offered, in the device's language. */
    public static ArrayList loadAreaCodes(Context context) {
        return new ArrayList(PhoneCodes.getPhoneCodes(context));
    }

    /** The bytes of the content at uri (an empty array when it cannot be read). */
    public static byte[] readBytes(Context context, Uri uri) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            Log.e("AccountStorage", "cannot read " + uri, e);
        }
        return out.toByteArray();
    }

    /** Nothing is kept when the feedback dialog shows. */
    public static void onDialogShown(Context context) {
    }

    /** The map as JSON, for logs. */
    public static JSONObject fromMap(HashMap map) {
        return new JSONObject(map);
    }

    /** The parameters of a named elliptic curve: a JWK name ("P-256") or a standard one. */
    public static CurveParams curveParamsFor(String name) {
        try {
            AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
            parameters.init(new ECGenParameterSpec(name.startsWith("P-") ? "secp" + name.substring(2) + "r1" : name));
            ECParameterSpec spec = parameters.getParameterSpec(ECParameterSpec.class);
            return new CurveParams(spec.getCurve(), spec.getGenerator(), spec.getOrder());
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("unknown curve " + name, e);
        }
    }
}
