/*
 * Turns touches on an image view into zooming. Every event goes first to a scale detector chosen
 * by platform version, and a GestureDetector gets the event only while no pinch is in progress.
 * When a finger lifts, the scale is animated back into the range from 1 to the maximum zoom.
 * nextZoomStep steps through zoom levels in a cycle held in zoomState.
 */
package com.mivorio.dev324383.app340278;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ImageViewTouch extends ImageViewTouchBase {

    protected ImageGestureListener gestureListener;
    protected ImageScaleListener scaleListener;
    protected int touchSlop;

    protected float scale;
    protected boolean touchActive;
    protected GestureDetector gestureDetector;
    protected float zoomStep;
    VersionedScaleDetector scaleHandler;
    protected int zoomState;

    public ImageViewTouch(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Steps up by zoomStep while two more steps still fit under maxZoom, otherwise jumps to
     * maxZoom and sets zoomState to -1; the call after that resets to 1.0. With step 1 and max 4,
     * successive calls give 2, 3, 4, then 1.0.
     */
    protected final float nextZoomStep(float currentScale, float maxZoom) {
        // Determine if we should zoom in or zoom out
        float zoom;

        if(zoomState == 1) {
            if(currentScale + 2 * zoomStep <= maxZoom) {
                zoom = currentScale + zoomStep;
            } else {
                zoomState = -1;
                zoom = maxZoom;
            }
        } else {
            zoomState = 1;
            zoom = 1.0f;
        }

        return (zoom);
    }

    @Override
    protected final void init() {
        super.init();

        // Setup gesture and scale listeners
        touchSlop = ViewConfiguration.getTouchSlop();
        gestureListener = new ImageGestureListener(this);
        scaleListener = new ImageScaleListener(this);

        Context context = getContext();
        // Build.VERSION.SDK is a string, so it is parsed to compare against FROYO (API 8), the
        // level where a pinch-capable detector and the four-argument GestureDetector constructor
        // are available.
        boolean isFroyoOrLater = Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO;
        VersionedScaleDetector scaleHandler = null;

        if(isFroyoOrLater) {
            scaleHandler = new FroyoScaleDetector(context);
        } else {
            scaleHandler = new LegacyScaleDetector(context);
        }

        // The local variable hides the field, so the listener is attached first and the field is
        // set only on the next line.
        scaleHandler.listener = scaleListener;
        this.scaleHandler = scaleHandler;

        if(isFroyoOrLater) {
            gestureDetector = new GestureDetector(getContext(), gestureListener, null, true);
        } else {
            gestureDetector = new GestureDetector(getContext(), gestureListener);
        }
        // Starting zoomState at 1 makes the first nextZoomStep call zoom in.
        scale = 1f;
        zoomState = 1;
    }

    @Override
    protected final void zoomTo(final float scale) {
        super.zoomTo(scale);
        // During a pinch the scale field keeps its value from before the gesture.
        if(!scaleHandler.isScaling())
            this.scale = scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleHandler.onTouchEvent(event);
        if(!scaleHandler.isScaling())
            gestureDetector.onTouchEvent(event);

        switch(event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Reset touch flag
                touchActive = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Finger's lifted: bring the scale back into range
                if(getScale() < 1.0f)
                    zoomToAnimated(1.0f, 50.0f);
                if(getScale() > getMaxZoom())
                    zoomToAnimated(getMaxZoom(), 500.0f);
                break;
        }

        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }
}
