package signing;

import android.content.Context;

import java.util.Date;
import java.util.Map;

/**
 * Fills the common request fields and builds the signed text: the sorted pairs, "&", the key,
 * "&", the nonce (the caller appends the last two); its MD5 is the request's sign.
 */
public final class ParamSigner {
    /** Device id under didKey, language tag under langKey. */
    public static void putDeviceAndLang(Context context, Map map, String didKey, Context langContext, String langKey) {
        map.put(didKey, com.bumptech.glide.DeviceUtils.getDeviceId(context));
        map.put(langKey, com.bumptech.glide.DeviceUtils.getLanguageTag(langContext));
    }

    /** value under key, the app version under versionKey. */
    public static void putOsAndCode(Map map, String key, String value, Context context, String versionKey) {
        map.put(key, value);
        map.put(versionKey, com.bumptech.glide.DeviceUtils.getAppVersion(context));
    }

    /** Puts the time in milliseconds and the nonce; returns the empty builder of the signed text. */
    public static StringBuilder putTimeAndNonce(Date date, Map map, String timeKey, String nonceKey, String nonce) {
        map.put(timeKey, String.valueOf(date.getTime()));
        map.put(nonceKey, nonce);
        return new StringBuilder();
    }

    /** Appends the map's sorted pairs and the separator. */
    public static void appendParams(Map map, StringBuilder sb, String separator) {
        sb.append(com.bumptech.glide.SdkUtils.toSortedQuery(map)).append(separator);
    }
}
