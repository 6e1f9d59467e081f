// Stand-in for Meta Audience Network: com.facebook.ads.internal.api.MediaViewApi, which runs a
// MediaView: initializing it puts in the view the media is drawn on.
package com.facebook.ads.internal.api;

import android.widget.ImageView;

import com.facebook.ads.MediaView;

public class MediaViewApi {
    public void initialize(AdViewConstructorParams params, MediaView mediaView) {
        mediaView.addView(new ImageView(params.getContext()));
    }
}
