package com.tiktok;

import android.content.Context;

import com.tiktok.appevents.base.TTBaseEvent;

/** The SDK's TikTok use: start and events. */
public final class TiTokUtil {
    static final String TT_APP_ID = "sdk-tt-app-id";

    public static void init(Context context) {
        TikTokBusinessSdk.initializeSdk(new TikTokBusinessSdk.TTConfig(context)
                .setAppId(context.getPackageName()).setTTAppId(TT_APP_ID));
    }

    /** Tracks the event; name is the event's own name. */
    public static void LogEvent(Context context, String name, TTBaseEvent event) {
        TikTokBusinessSdk.trackTTEvent(event);
    }
}
