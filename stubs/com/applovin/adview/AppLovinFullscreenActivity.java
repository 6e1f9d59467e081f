// Stand-in for AppLovin MAX: com.applovin.adview.AppLovinFullscreenActivity, the activity a
// fullscreen ad is shown in. b is the step DispatchRunnable posts: close the ad.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinFullscreenActivity extends Activity {
    public static void b(AppLovinFullscreenActivity activity) {
        activity.finish();
    }
}
