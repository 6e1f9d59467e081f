// Stand-in for the TikTok Business SDK's TikTokBusinessSdk: initializeSdk keeps the config, and
// trackTTEvent records every event it is given.
package com.tiktok;

import android.content.Context;

import com.tiktok.appevents.base.TTBaseEvent;

import java.util.ArrayList;
import java.util.List;

public class TikTokBusinessSdk {
    public static TTConfig config;
    public static final List<TTBaseEvent> events = new ArrayList<>();

    public static class TTConfig {
        public final Context context;
        public String appId;
        public String ttAppId;

        public TTConfig(Context context) {
            this.context = context;
        }

        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }
    }

    public static void initializeSdk(TTConfig ttConfig) {
        config = ttConfig;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static synchronized void trackTTEvent(TTBaseEvent event) {
        events.add(event);
    }
}
