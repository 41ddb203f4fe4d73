/*
 * Scale detector that never scales: it reports no scaling, consumes no touch event and ignores the
 * context.
 */
package com.mivorio.dev324383.app340278;

import android.content.Context;
import android.view.MotionEvent;

final class LegacyScaleDetector extends VersionedScaleDetector {

    LegacyScaleDetector(Context context) {
    }

    @Override
    boolean isScaling() {
        return false;
    }

    @Override
    boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
