// Stand-in for AppLovin MAX: com.applovin.mediation.MaxError, a failed load or show.
package com.applovin.mediation;

public interface MaxError {
}
