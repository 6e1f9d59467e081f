// Stand-in for AppLovin MAX: com.applovin.impl.mediation.ads.MaxFullscreenAdImpl, the fullscreen
// ad behind MaxRewardedAd. i and b_2.c are the steps DispatchRunnable posts: a load
// of the ad, and a show of the ad a b_2 holds.
package com.applovin.impl.mediation.ads;

public abstract class MaxFullscreenAdImpl {
    public abstract void loadAd();

    public abstract void showAd();

    public static void i(MaxFullscreenAdImpl ad) {
        ad.loadAd();
    }

    public static class b_2 {
        public final MaxFullscreenAdImpl a;

        public b_2(MaxFullscreenAdImpl ad) {
            a = ad;
        }

        public static void c(b_2 show) {
            show.a.showAd();
        }
    }
}
