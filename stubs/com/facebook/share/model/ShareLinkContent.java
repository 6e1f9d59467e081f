// Stand-in for the Facebook SDK's ShareLinkContent: the link to share, made from a builder.
package com.facebook.share.model;

import android.net.Uri;

import sharecontent.LinkContentBuilder;

public final class ShareLinkContent {
    public final Uri contentUrl;

    public ShareLinkContent(LinkContentBuilder builder) {
        this.contentUrl = builder.contentUrl;
    }
}
