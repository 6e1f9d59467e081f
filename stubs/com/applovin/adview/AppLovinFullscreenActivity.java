// Stand-in for AppLovin MAX: com.applovin.adview.AppLovinFullscreenActivity, the activity a
// fullscreen ad is shown in. b is the minified step the merged runnable posts: close the ad.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinFullscreenActivity extends Activity {
    public static void b(AppLovinFullscreenActivity activity) {
        activity.finish();
    }
}
