/*
 * Applies each pinch step by multiplying the view's current scale by the detector's factor, so
 * steps compound; returning true consumes the step.
 */
package com.mivorio.dev324383.app340278;

import android.view.ScaleGestureDetector;

final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private final ImageViewTouch view;

    ImageScaleListener(ImageViewTouch view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.zoomTo(view.getScale() * detector.getScaleFactor());
        return true;
    }
}
