/*
 * Static helpers for the action bar and the shared menu. A screen reads its title resource from
 * its manifest label, applies it when non-zero and inflates the common menu. It routes item
 * selections through handleMenuItem, which finishes the screen on Up, shows dialog 0 for About and
 * opens SettingsActivity for Settings.
 */
package com.mivorio.dev324383.app340278;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * The action bar title and the common menu (About, Settings) of every screen.
 */
final class UiHelper {

    static int getDefaultTitleResId(Activity activity) {
        try {
            // labelRes is 0 when the label is plain text or absent, and 0 is also returned if the
            // activity isn't found; the other helpers treat 0 as no title.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).labelRes;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    static void applyTitle(ActionBar actionBar, int titleResId) {
        if (titleResId != 0) {
            actionBar.setTitle(titleResId);
        }
    }

    static void refreshActionBar(ActionBar actionBar, int titleResId) {
        // Unlike applyTitle and setTitle, this one tolerates a missing action bar.
        if (actionBar != null) {
            applyTitle(actionBar, titleResId);
        }
    }

    static void setTitle(ActionBar actionBar, String title) {
        actionBar.setTitle(title);
    }

    static String getTitle(Context context, int titleResId) {
        return titleResId != 0 ? context.getString(titleResId) : "";
    }

    static void setHomeEnabled(ActionBar actionBar, boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    static void inflateMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.common_menu, menu);
    }

    static boolean handleMenuItem(Activity activity, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                activity.finish();
                return true;
            case R.id.about:
                // Dialog 0 is the About dialog built by DialogFactory.createDialog.
                activity.showDialog(0);
                return true;
            case R.id.settings:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                return true;
            default:
                // Unhandled ids return false so the caller can pass the item on.
                return false;
        }
    }
}
