package web;

import android.webkit.WebView;

import holder.WebViewClientHolder;

/**
 * Enables JavaScript on the given WebView if needed and wraps the view.
 */
public final class WebViewLoader extends WebViewBase {

    public WebViewLoader(String url, WebView wv) {
        super(url);
        // A null view skips the settings step but is still wrapped below.
        if ((wv != null) && !wv.getSettings().getJavaScriptEnabled()) {
            wv.getSettings().setJavaScriptEnabled(true);
        }

        webViewRef = new WebViewClientHolder(wv);
    }
}
