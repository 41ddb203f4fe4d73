/*
 * Wraps the platform ScaleGestureDetector: touch events pass straight to it, its in-progress state
 * answers isScaling, and each scale step goes to the inherited listener.
 */
package com.mivorio.dev324383.app340278;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

final class FroyoScaleDetector extends VersionedScaleDetector {

    private final ScaleGestureDetector detector;

    FroyoScaleDetector(Context context) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // listener is read at each scale step, so it may be set after construction but
                // must be non-null by then.
                return listener.onScale(d);
            }
        });
    }

    @Override
    boolean isScaling() {
        return detector.isInProgress();
    }

    @Override
    boolean onTouchEvent(MotionEvent ev) {
        return detector.onTouchEvent(ev);
    }
}
