/*
 * Builds the About dialog, titled from a string resource, whose message is the app name followed
 * by the version name; prepareDialog does nothing.
 */
package com.mivorio.dev324383.app340278;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;

/**
 * Dialog 0 of every screen: About, with the app's name and version.
 */
final class DialogFactory {

    static Dialog createDialog(Activity activity) {
        // If the package lookup fails, version stays empty and the message is the app name
        // followed by a space.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.about)
                .setMessage(activity.getString(R.string.app_name) + " " + version)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    static void prepareDialog(Dialog dialog) {
    }
}
