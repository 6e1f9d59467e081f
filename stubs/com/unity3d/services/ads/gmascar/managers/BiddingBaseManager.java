// Stand-in for Unity Ads: com.unity3d.services.ads.gmascar.managers.BiddingBaseManager, which
// gets a bidding token for its listener. a is the minified step the merged runnable posts: hand
// the token to the listener.
package com.unity3d.services.ads.gmascar.managers;

import com.unity3d.ads.IUnityAdsTokenListener;

public class BiddingBaseManager {
    private final IUnityAdsTokenListener listener;
    public volatile String token;

    public BiddingBaseManager(IUnityAdsTokenListener listener) {
        this.listener = listener;
    }

    public static void a(BiddingBaseManager manager) {
        manager.listener.onUnityAdsTokenReady(manager.token);
    }
}
