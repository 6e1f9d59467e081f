// Stand-in for AppLovin MAX: com.applovin.mediation.MaxReward, what a rewarded ad grants.
package com.applovin.mediation;

public interface MaxReward {
}
