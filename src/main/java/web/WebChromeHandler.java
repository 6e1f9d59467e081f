package web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.feedback.DeleteAccountDialog;

/**
 * A web chrome client whose role kind picks. Kind 1 serves a
 * DeleteAccountDialog: a page whose title tells of a server error (404, 500, "Error") counts as a
 * failed load, so the dialog shows its failure frame when the page finishes.
 */
public final class WebChromeHandler extends WebChromeClient {
    public final Object target;
    public final int kind;

    public WebChromeHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (kind == 1 && title != null && (title.contains("404") || title.contains("500") || title.contains("Error"))) {
            ((DeleteAccountDialog) target).loadFailed = true;
        }
    }
}
