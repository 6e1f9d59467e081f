// Stand-in for AppsFlyer's LinkGenerator: builds the invite link from the OneLink id and the
// parameters added (placeholder host), and hands it to the listener.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

public class LinkGenerator {
    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }

    private final Uri.Builder link;

    public LinkGenerator(String oneLinkId) {
        link = Uri.parse("https://app.onelink.example/").buildUpon().appendPath(String.valueOf(oneLinkId));
    }

    public LinkGenerator addParameter(String key, String value) {
        link.appendQueryParameter(key, value);
        return this;
    }

    public void generateLink(Context context, ResponseListener listener) {
        listener.onResponse(link.build().toString());
    }
}
