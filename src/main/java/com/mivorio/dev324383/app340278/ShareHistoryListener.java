package com.mivorio.dev324383.app340278;

import android.content.Intent;

// Told by a ShareActionProvider of the share target picked.
interface ShareHistoryListener {
    boolean onShareTargetSelected(ShareActionProvider source, Intent intent);
}
