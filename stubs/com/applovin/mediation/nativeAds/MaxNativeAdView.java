// Stand-in for AppLovin MAX: com.applovin.mediation.nativeAds.MaxNativeAdView, the view a native
// ad is rendered into. c is the step DispatchRunnable posts: clear the rendered ad.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }

    public static void c(MaxNativeAdView view) {
        view.removeAllViews();
    }
}
