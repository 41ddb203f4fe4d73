package com.mivorio.dev324383.app340278;

import android.content.Intent;

// Hands a choice made in the model on to the provider's share listener.
class ChooserHistoryListener implements ChooserObserver {
    private final ShareActionProvider provider;

    ChooserHistoryListener(ShareActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean onChooseActivity(ActivityChooserModel host, Intent intent) {
        // The share listener is optional; with none set, the choice simply goes unreported.
        if (provider.historyListener != null) {
            provider.historyListener.onShareTargetSelected(provider, intent);
        }
        // Always false, whether or not a listener was told.
        return false;
    }
}
