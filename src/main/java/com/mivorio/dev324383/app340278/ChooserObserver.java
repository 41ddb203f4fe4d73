package com.mivorio.dev324383.app340278;

import android.content.Intent;

// Told by an ActivityChooserModel of the activity chosen; returning true means the choice was handled.
interface ChooserObserver {
    boolean onChooseActivity(ActivityChooserModel host, Intent intent);
}
