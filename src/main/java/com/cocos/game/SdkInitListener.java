/*
 * Hands AppLovin's initialization-complete callback to the RewardVideoAdSdk it was built with,
 * which then creates and loads its rewarded ad.
 */
package com.cocos.game;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * SDK 初始化完成后回调
 */
public final class SdkInitListener
        implements AppLovinSdk.SdkInitializationListener {
    
    public final RewardVideoAdSdk sdk;

    
    public SdkInitListener(RewardVideoAdSdk sdk) {
        this.sdk = sdk;
    }

    
    @Override
    public final void onSdkInitialized(
            final AppLovinSdkConfiguration configuration) {
        sdk.createRewardedAd();
    }
}
