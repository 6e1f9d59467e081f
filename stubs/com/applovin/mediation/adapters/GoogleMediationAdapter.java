// Stand-in for AppLovin MAX's Google mediation adapter:
// com.applovin.mediation.adapters.GoogleMediationAdapter. a is the minified reward callback for a
// reward earned on the given ad unit; the rewarded ads here are MAX's own, so it passes nothing on.
package com.applovin.mediation.adapters;

import com.google.android.gms.ads.rewarded.RewardItem;

public class GoogleMediationAdapter {
    public static void a(GoogleMediationAdapter adapter, String adUnitId, RewardItem reward) {
    }
}
