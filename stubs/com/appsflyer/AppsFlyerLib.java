// Stand-in for AppsFlyer's AppsFlyerLib: start hands the launching activity's link to the deep-link
// listener (started from the application: each activity's link as it resumes), logEvent records
// every event it is given, and it keeps the invite OneLink id.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public String oneLinkId;
    public DeepLinkListener deepLinkListener;
    /** Each logged event: its name and values. */
    public final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /** No attribution server answers here, so the dev key and conversion listener go unused. */
    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        return this;
    }

    public void start(Context context) {
        if (context instanceof Activity) {
            performOnDeepLinking(((Activity) context).getIntent(), context);
        } else {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    performOnDeepLinking(activity.getIntent(), activity);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle state) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> values) {
        events.add(Map.entry(eventName, values == null ? Map.of() : new HashMap<>(values)));
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public void setAppInviteOneLinkID(String id) {
        oneLinkId = id;
    }

    /** Hands the link the intent carries (its query parameters) to the deep-link listener. */
    public void performOnDeepLinking(Intent intent, Context context) {
        Uri data = intent == null ? null : intent.getData();
        if (deepLinkListener == null) {
            return;
        }
        Map<String, String> values = new HashMap<>();
        if (data != null && data.isHierarchical()) {
            for (String key : data.getQueryParameterNames()) {
                values.put(key, data.getQueryParameter(key));
            }
        }
        deepLinkListener.onDeepLinking(new DeepLinkResult(data == null ? null : new DeepLink(values)));
    }
}
