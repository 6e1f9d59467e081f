// Stand-in for Unity Ads: com.unity3d.ads.IUnityAdsTokenListener, answered with a bidding token.
package com.unity3d.ads;

public interface IUnityAdsTokenListener {
    void onUnityAdsTokenReady(String token);
}
