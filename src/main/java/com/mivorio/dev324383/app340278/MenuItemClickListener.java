package com.mivorio.dev324383.app340278;

import android.app.Activity;
import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

// Starts the app picked in the share submenu; the item id is the activity index.
class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    private final ShareActionProvider provider;

    MenuItemClickListener(ShareActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        start(provider, item.getItemId());
        // Returning true marks the click as handled.
        return true;
    }

    // Starts the activity at that index of the provider's model; the action view's list picks through here too.
    static void start(ShareActionProvider provider, int index) {
        Intent intent = ActivityChooserModel.get(provider.context, provider.historyFileName).chooseActivity(index);
        // A null intent means there is nothing to start, and the pick is dropped.
        if (intent != null) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(provider.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            provider.context.startActivity(intent);
        }
    }
}
