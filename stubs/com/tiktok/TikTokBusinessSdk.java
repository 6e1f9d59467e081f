// Stand-in for the TikTok Business SDK's TikTokBusinessSdk: trackTTEvent records every event it is
// given. No TikTok server answers here, so the config's ids go unused.
package com.tiktok;

import android.content.Context;

import com.tiktok.appevents.base.TTBaseEvent;

import java.util.ArrayList;
import java.util.List;

public class TikTokBusinessSdk {
    public static final List<TTBaseEvent> events = new ArrayList<>();

    public static class TTConfig {
        public TTConfig(Context context) {
        }

        public TTConfig setAppId(String appId) {
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            return this;
        }
    }

    public static void initializeSdk(TTConfig ttConfig) {
    }

    public static synchronized void trackTTEvent(TTBaseEvent event) {
        events.add(event);
    }
}
