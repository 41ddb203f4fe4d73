package com.mivorio.dev324383.app340278;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class Custompage160785WebViewClient extends WebViewClient {

    final Custompage160785 page;

    Custompage160785WebViewClient(Custompage160785 page, byte dummy) {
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
        if (url.startsWith("tel:")) {
            page.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        } else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
            page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            view.loadUrl(url);
        }
        return true;
    }
}
