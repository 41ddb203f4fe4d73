/*
 * Gesture callbacks for an ImageViewTouch: a double tap animates to the next zoom step over 300
 * ms, and drags pan the image only while zoomed in.
 */
package com.mivorio.dev324383.app340278;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final ImageViewTouch view;

    ImageGestureListener(ImageViewTouch view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets the detector go on to report scrolls and double taps.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Steps are a third of the max zoom; for example, a max of 3 gives steps of 1.
        view.zoomStep = view.getMaxZoom() / 3f;
        view.zoomToAnimated(view.nextZoomStep(view.getScale(), view.getMaxZoom()), 300f);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (view.getScale() > 1f)
            view.panBy(-distanceX, -distanceY);
        return true;
    }
}
