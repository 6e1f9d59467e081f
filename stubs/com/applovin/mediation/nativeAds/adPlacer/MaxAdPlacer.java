// Stand-in for AppLovin MAX: com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer, which places
// native ads at positions of a content list. The steps the app's runnables post: c
// places the given ads at consecutive positions from a start position, b clears every placed ad.
package com.applovin.mediation.nativeAds.adPlacer;

import java.util.Collection;
import java.util.TreeMap;

public class MaxAdPlacer {
    public final TreeMap<Integer, Object> placedAds = new TreeMap<>();

    public static synchronized void b(MaxAdPlacer placer) {
        placer.placedAds.clear();
    }

    public static synchronized void c(MaxAdPlacer placer, int position, Collection ads) {
        for (Object ad : ads) {
            placer.placedAds.put(position++, ad);
        }
    }
}
