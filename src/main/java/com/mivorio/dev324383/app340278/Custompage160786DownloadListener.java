/*
 * Download listener for a Custompage160786 page: instead of downloading, it hands the URL to
 * BrowserLauncher to open in a viewing app; the other arguments are ignored.
 */
package com.mivorio.dev324383.app340278;

import android.webkit.DownloadListener;

final class Custompage160786DownloadListener implements DownloadListener {

    final Custompage160786 page;

    Custompage160786DownloadListener(Custompage160786 page) {
        this.page = page;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        BrowserLauncher.openUrl(page, url);
    }
}
