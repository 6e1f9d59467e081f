/*
 * Wraps the AppsFlyer SDK. init configures the shared AppsFlyerLib with the dev key and the invite
 * OneLink id, subscribes for deep links, and then starts it. LogEvent forwards events, and
 * getDeepLinkResult exposes the values taken from a found deep link. openInvite builds an invite
 * link and offers it through the system share sheet.
 */
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.appsflyer.deeplink.DeepLinkResult;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** The SDK's AppsFlyer use: start, events, the deep link that opened the app, invites. */
public final class AppsflyerUtil {
    static final String DEV_KEY = "sdk-dev-key";
    static final String INVITE_ONELINK_ID = "invite";
    /** The values of the deep link that opened the app (empty when none did). */
    static final HashMap<String, String> deepLinkValues = new HashMap<>();

    public static void init(Context context) {
        AppsFlyerLib lib = AppsFlyerLib.getInstance();
        lib.init(DEV_KEY, null, context);
        lib.setAppInviteOneLinkID(INVITE_ONELINK_ID);
        // The listener is registered before start(), so it is in place when the SDK begins
        // resolving. Only a FOUND result fills the map, and other results leave it unchanged.
        lib.subscribeForDeepLink(result -> {
            if (result.getStatus() == DeepLinkResult.Status.FOUND) {
                JSONObject values = result.getDeepLink().getClickEvent();
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Each click-event value is stored as a string. A later deep link overwrites
                    // equal keys and adds new ones but never removes old ones.
                    deepLinkValues.put(key, values.optString(key));
                }
            }
        });
        lib.start(context);
    }

    public static void LogEvent(Context context, String name, Map<String, Object> values) {
        AppsFlyerLib.getInstance().logEvent(context, name, values);
    }

    public static Map<String, String> getDeepLinkResult() {
        // Returns the live map, so callers see values that arrive later, and writes through it
        // change the stored values.
        return deepLinkValues;
    }

    /** Makes an invite link carrying value under key and opens the share sheet with it. */
    public static void openInvite(Activity activity, String value, String key) {
        ShareInviteHelper.generateInviteUrl(activity).addParameter(key, value).generateLink(activity,
                new LinkGenerator.ResponseListener() {
                    @Override
                    public void onResponse(String link) {
                        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
                        // The link arrives asynchronously, so the captured activity must still be
                        // able to start the chooser then.
                        activity.startActivity(Intent.createChooser(send, null));
                    }

                    @Override
                    public void onResponseError(String error) {
                        // A failed link is only logged: no sheet opens and the caller is not told.
                        Log.e("AppsflyerUtil", "invite link: " + error);
                    }
                });
    }
}
