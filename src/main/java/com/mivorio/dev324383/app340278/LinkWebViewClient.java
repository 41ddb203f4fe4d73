/*
 * Ties a WebView's page loading to an RSSContentFragment and routes the links the WebView is asked
 * to open. When a page starts or finishes, the client sets or clears the fragment's
 * progressRequested flag and shows or hides its progress indicator. shouldOverrideUrlLoading
 * always returns true, so each url is handled in one of three ways: by starting another activity,
 * by calling BrowserLauncher, or by an explicit loadUrl into the same view.
 */
package com.mivorio.dev324383.app340278;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LinkWebViewClient extends WebViewClient {

    final RSSContentFragment fragment;

    LinkWebViewClient(RSSContentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        fragment.progressRequested = false;
        fragment.hideProgress();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.progressRequested = true;
        fragment.showProgress();
    }

    /**
     * Sends dial, mail, map and market links to other apps; other links are opened
     * through BrowserLauncher or loaded in this view.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // tel: urls open the dialer with ACTION_DIAL. If starting that activity throws, the url is
        // loaded in the view instead.
        if (url.startsWith("tel:")) {
            try {
                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                fragment.startActivity(dial);
            } catch (Exception e) {
                view.loadUrl(url);
            }
        } else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
            try {
                Intent mail = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                fragment.startActivity(mail);
            } catch (Exception e) {
                view.loadUrl(url);
            }
        } else {
            /*
             * Only links with a known hit test type are handed on; asset urls and
             * unknown types are loaded in this view.
             */
            WebView.HitTestResult hr = view.getHitTestResult();
            // A null hit test result or one of UNKNOWN_TYPE is treated as unknown, and such urls
            // stay in this view.
            final boolean hasKnownHitType =
                    ((hr != null && hr.getType() != WebView.HitTestResult.UNKNOWN_TYPE));
            if (hasKnownHitType) {
                try {
                    if (!URLUtil.isAssetUrl(url)) {
                        try {
                            BrowserLauncher.openUrl(view.getContext(), url);
                        } catch (ActivityNotFoundException e) {
                            view.loadUrl(url);
                        }
                    } else {
                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                    // This outer catch covers exceptions other than ActivityNotFoundException,
                    // such as those thrown by isAssetUrl or BrowserLauncher.openUrl.
                    view.loadUrl(url);
                }
            } else {
                view.loadUrl(url);
            }
        }
        // Returning true tells the WebView that the url was handled here, so it does not load it
        // on its own.
        return true;
    }
}
