package com.mivorio.dev324383.app340278;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links in the apps that handle them.
 */
final class BrowserLauncher {

    static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Sends dial, mail, map and market links to their apps; false for any other link. */
    static boolean openInApp(Context context, String url) {
        if (url.startsWith("tel:")) {
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        } else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
            openUrl(context, url);
        } else {
            return false;
        }
        return true;
    }
}
