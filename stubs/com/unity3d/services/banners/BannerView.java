// Stand-in for Unity Ads: com.unity3d.services.banners.BannerView, the view a banner ad shows in.
// a is the step DispatchRunnable posts: clear the shown banner.
package com.unity3d.services.banners;

import android.content.Context;
import android.widget.RelativeLayout;

public class BannerView extends RelativeLayout {
    public BannerView(Context context) {
        super(context);
    }

    public static void a(BannerView view) {
        view.removeAllViews();
    }
}
