/*
 * Base for scale detectors: callers feed touch events and ask whether scaling is in progress.
 */
package com.mivorio.dev324383.app340278;

import android.view.MotionEvent;

abstract class VersionedScaleDetector {

    ImageScaleListener listener;

    abstract boolean isScaling();

    abstract boolean onTouchEvent(MotionEvent ev);
}
