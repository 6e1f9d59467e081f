package com.cocos.lib;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.feedback.DeleteAccountDialog;

/**
 * A web view client whose kind picks its role. Kind 6 shows the
 * agreement page of a DeleteAccountDialog: the loading frame while it loads, then the page, or the
 * failure frame (with its reload button) when the main page failed; the dialog's loadFailed flag
 * marks that failure until the reload button clears it.
 */
public final class AgreementWebViewClient extends WebViewClient {
    public final Object target;
    public final int kind;

    public AgreementWebViewClient(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (kind) {
            case 6:
                show((DeleteAccountDialog) target, View.VISIBLE, View.GONE, View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (kind) {
            case 6:
                if (request.isForMainFrame()) {
                    ((DeleteAccountDialog) target).loadFailed = true;
                    show((DeleteAccountDialog) target, View.GONE, View.GONE, View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (kind) {
            case 6:
                DeleteAccountDialog dialog = (DeleteAccountDialog) target;
                show(dialog, View.GONE, dialog.loadFailed ? View.GONE : View.VISIBLE, dialog.loadFailed ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    static void show(DeleteAccountDialog dialog, int loading, int success, int failed) {
        dialog.loadingLayout.setVisibility(loading);
        dialog.successLayout.setVisibility(success);
        dialog.failLayout.setVisibility(failed);
    }
}
