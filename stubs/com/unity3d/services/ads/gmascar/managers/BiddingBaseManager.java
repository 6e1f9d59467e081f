// Stand-in for Unity Ads: com.unity3d.services.ads.gmascar.managers.BiddingBaseManager, which
// gets a bidding token for its listener. a is the step DispatchRunnable posts: hand
// the token to the listener (null: no bidding runs here to get one).
package com.unity3d.services.ads.gmascar.managers;

import com.unity3d.ads.IUnityAdsTokenListener;

public class BiddingBaseManager {
    private final IUnityAdsTokenListener listener;

    public BiddingBaseManager(IUnityAdsTokenListener listener) {
        this.listener = listener;
    }

    public static void a(BiddingBaseManager manager) {
        manager.listener.onUnityAdsTokenReady(null);
    }
}
