// Stand-in for AppLovin MAX: com.applovin.sdk.AppLovinSdkConfiguration, handed to the listener
// once the SDK is initialized.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
