// Stand-in for the Facebook SDK's ShareLinkContent: the link to share, made from its Builder.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    public static final class Builder {
        public Uri contentUrl;
    }

    public final Uri contentUrl;

    public ShareLinkContent(Builder builder) {
        this.contentUrl = builder.contentUrl;
    }
}
