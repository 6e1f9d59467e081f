// Stand-in for Unity Ads: com.unity3d.services.ads.UnityAdsImplementation. b is the step
// DispatchRunnable posts: answer a token listener with the SDK's bidding token (null: no Unity
// Ads SDK runs here to have one).
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsTokenListener;

public class UnityAdsImplementation {
    public static void b(IUnityAdsTokenListener listener) {
        listener.onUnityAdsTokenReady(null);
    }
}
