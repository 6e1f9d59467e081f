// Stand-in for AppLovin MAX: com.applovin.mediation.ads.MaxRewardedAd, one rewarded ad per ad
// unit. loadAd loads at once; showAd shows the loaded ad, rewards the user and hides it, after
// which the ad must be loaded again. failNextLoad() is for tests only: the next load fails.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxFullscreenAdImpl {
    private static final Map<String, MaxRewardedAd> ADS = new HashMap<>();
    private static boolean failNextLoad;

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAd loaded;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return ADS.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public static void failNextLoad() {
        failNextLoad = true;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        if (failNextLoad) {
            failNextLoad = false;
            loaded = null;
            listener.onAdLoadFailed(adUnitId, new MaxError() {});
            return;
        }
        loaded = new MaxAd() {};
        listener.onAdLoaded(loaded);
    }

    public boolean isReady() {
        return loaded != null;
    }

    @Override
    public void showAd() {
        MaxAd ad = loaded;
        if (ad == null) {
            listener.onAdDisplayFailed(null, new MaxError() {});
            return;
        }
        loaded = null;
        listener.onAdDisplayed(ad);
        listener.onUserRewarded(ad, new MaxReward() {});
        listener.onAdHidden(ad);
    }
}
