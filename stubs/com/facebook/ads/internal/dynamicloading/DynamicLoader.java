// Stand-in for Meta Audience Network: com.facebook.ads.internal.dynamicloading.DynamicLoader,
// which makes the implementations behind the public ad views.
package com.facebook.ads.internal.dynamicloading;

import com.facebook.ads.internal.api.MediaViewApi;

public class DynamicLoader {
    public MediaViewApi createMediaViewApi() {
        return new MediaViewApi();
    }
}
