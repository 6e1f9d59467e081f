package com.bumptech.glide;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.YearMonth;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * SDK helpers: resources by name, the SDK properties, the device block "pdata", sign text and
 * digests.
 */
public final class SdkUtils {
    /** The SDK properties, read once from assets; keys set on it later are seen by every reader. */
    public static Properties properties;

    public static int getIdentifier(Context context, String name, String type, String pkg) {
        return context.getResources().getIdentifier(name, type, pkg);
    }

    public static synchronized Properties getProperties(Context context) {
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = context.getAssets().open("sdk_config.properties")) {
                properties.load(in);
            } catch (IOException e) {
                Log.e("zs", "sdk_config.properties: " + e);
            }
        }
        return properties;
    }

    /** The device block sent as "pdata": the keys ApiClient.buildSignFromJson reads. */
    public static String buildDeviceData(Context context, String ip, String key) {
        JSONObject p = new JSONObject();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String nm = "";
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.getTypeName() != null) {
                nm = info.getTypeName();
            }
        } catch (RuntimeException e) {
            // no ACCESS_NETWORK_STATE: the network type stays unknown
        }
        try {
            p.put("ip", ip == null ? "" : ip);
            p.put("did", DeviceUtils.getDeviceId(context));
            p.put("appver", DeviceUtils.getAppVersion(context));
            p.put("sdkver", "4.2.0");
            p.put("osid", 1);
            p.put("os", "android");
            p.put("osver", Build.VERSION.RELEASE);
            p.put("dev", Build.MODEL);
            p.put("devtype", Build.MANUFACTURER);
            p.put("screen", dm.widthPixels + "*" + dm.heightPixels);
            p.put("mno", tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName());
            p.put("nm", nm);
            p.put("idfa", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return p.toString();
    }

    /** Sorted "k=v&k=v" of the map, the text that is signed. */
    public static String toSortedQuery(Map map) {
        StringBuilder sb = new StringBuilder();
        for (Object o : new TreeMap<Object, Object>(map).entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static String toJson(Map map) {
        return new JSONObject(map).toString();
    }

    public static String toJsonText(Map map) {
        return toJson(map);
    }

    /** A value as it stands in signed text: URL-encoded. */
    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Password transform before sending: MD5, hex (ApiClient.md5, the digest the signs use). */
    public static String hashPassword(String s) {
        return app.api.ApiClient.md5(s);
    }

    /** Device info snapshot. */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /** Certificate digest: SHA-1, hex. */
    public static String sha1Hex(byte[] cert) {
        try {
            return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(cert)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Days in the month (1 to 12) of the year. */
    public static int daysInMonth(int year, int month) {
        return YearMonth.of(year, month).lengthOfMonth();
    }
}
