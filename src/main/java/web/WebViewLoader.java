package web;

import android.webkit.WebView;

import holder.WeakViewReference;

/**
 * Enables JavaScript on the given WebView if needed and wraps the view.
 */
public final class WebViewLoader extends WebViewBase {

    public WebViewLoader(String id, WebView webView) {
        super(id);
        // A null view skips the settings step but is still wrapped below.
        if ((webView != null) && !webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
        }

        webViewRef = new WeakViewReference(webView);
    }
}
