// Stand-in for AppLovin MAX's Google mediation adapter:
// com.applovin.mediation.adapters.GoogleMediationAdapter. a is the minified reward callback: it
// keeps the reward earned on the given ad unit.
package com.applovin.mediation.adapters;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.HashMap;
import java.util.Map;

public class GoogleMediationAdapter {
    public final Map<String, RewardItem> rewards = new HashMap<>();

    public static void a(GoogleMediationAdapter adapter, String adUnitId, RewardItem reward) {
        synchronized (adapter.rewards) {
            adapter.rewards.put(adUnitId, reward);
        }
    }
}
