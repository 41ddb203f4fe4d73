/*
 * Web view callbacks for Custompage160785: page start and finish set the screen's progressVisible
 * flag and show or hide its refresh progress, and link taps go through BrowserLauncher.
 */
package com.mivorio.dev324383.app340278;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class Custompage160785WebViewClient extends WebViewClient {

    final Custompage160785 page;

    Custompage160785WebViewClient(Custompage160785 page) {
        this.page = page;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        page.progressVisible = true;
        page.showRefreshProgress();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        page.progressVisible = false;
        page.hideRefreshProgress();
    }

    /**
     * Sends dial, mail, map and market links to other apps; other links load in this view.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!BrowserLauncher.openInApp(page, url)) {
            view.loadUrl(url);
        }
        // Returning true tells the view the load is already handled, either by another app or by
        // the loadUrl call above.
        return true;
    }
}
