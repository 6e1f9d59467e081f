// Stand-in for AppLovin MAX: com.applovin.sdk.AppLovinSdkInitializationConfiguration and its
// builder. Initializing completes at once here, so the SDK key and mediation provider go unused.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkInitializationConfiguration {
    public static Builder builder(String sdkKey, Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder setMediationProvider(String mediationProvider) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration();
        }
    }
}
