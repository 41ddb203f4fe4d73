/*
 * WebView chrome callbacks for one custom page: geolocation prompts are granted automatically when
 * the page's geolocationEnabled flag is set, and storage quota requests get twice the estimated
 * size.
 */
package com.mivorio.dev324383.app340278;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

final class Page160786ChromeClient extends WebChromeClient {

    final Custompage160786 page;

    Page160786ChromeClient(Custompage160786 page) {
        this.page = page;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // With the flag off the callback is not invoked, leaving the request unanswered.
        if (page.geolocationEnabled) {
            callback.invoke(origin, true, false);
        }
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Example: a 5 MB estimate yields a 10 MB quota, whatever the current quota.
        quotaUpdater.updateQuota(estimatedSize * 2);
    }
}
