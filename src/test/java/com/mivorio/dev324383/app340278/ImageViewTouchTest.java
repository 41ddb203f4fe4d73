/*
 * Drives ImageViewTouch with synthetic touch events over a 400 by 300 bitmap laid out at its own
 * size, where the tests expect the fit scale to be 1. The tests cover double-tap zoom steps,
 * easing back from over-zoom when the finger lifts, and panning a zoomed image.
 */
package com.mivorio.dev324383.app340278;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTouchTest {
    private ImageViewTouch view;
    private long time;

    @Before
    public void showBitmap() {
        view = new ImageViewTouch(RuntimeEnvironment.getApplication(), null);
        view.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 400, 300);
        time = SystemClock.uptimeMillis();
    }

    /**
     * Event times are offsets from the last settle, all at y 150, the vertical centre.
     */
    private void touch(int action, float x, long at) {
        view.onTouchEvent(MotionEvent.obtain(time, time + at, action, x, 150, 0));
    }

    /**
     * Advances the main looper one second so animations finish, then resets the time base so later
     * taps are not read as part of an earlier gesture.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        time = SystemClock.uptimeMillis();
    }

    private float doubleTap() {
        touch(MotionEvent.ACTION_DOWN, 200, 0);
        touch(MotionEvent.ACTION_UP, 200, 50);
        // The second down comes 150 ms after the first, inside the platform double-tap timeout.
        touch(MotionEvent.ACTION_DOWN, 200, 150);
        touch(MotionEvent.ACTION_UP, 200, 200);
        settle();
        return view.getScale();
    }

    @Test
    public void doubleTapsStepUpToTheMaximumThenBackToFit() {
        // First double tap lands between 1 and the maximum, the second reaches the maximum, and
        // the third returns to 1.
        float first = doubleTap();
        assertTrue(first > 1f && first < view.getMaxZoom());
        assertEquals(view.getMaxZoom(), doubleTap(), 0.001f);
        assertEquals(1f, doubleTap(), 0.001f);
    }

    @Test
    public void scalePastTheMaximumEasesBackWhenTheFingerLifts() {
        // Starts at 1.5 times the maximum; a tap and release should animate the scale back down to
        // the limit.
        view.zoomTo(view.getMaxZoom() * 1.5f);
        touch(MotionEvent.ACTION_DOWN, 200, 0);
        touch(MotionEvent.ACTION_UP, 200, 20);
        settle();
        assertEquals(view.getMaxZoom(), view.getScale(), 0.001f);
    }

    @Test
    public void dragPansAZoomedImage() {
        view.zoomTo(2f);
        float[] before = new float[9];
        view.getImageMatrix().getValues(before);
        touch(MotionEvent.ACTION_DOWN, 200, 0);
        touch(MotionEvent.ACTION_MOVE, 150, 20);
        touch(MotionEvent.ACTION_MOVE, 100, 40);
        touch(MotionEvent.ACTION_UP, 100, 60);
        float[] after = new float[9];
        view.getImageMatrix().getValues(after);
        // Moving the finger 100 pixels left at scale 2 must shift the x translation by more than 1
        // pixel.
        assertNotEquals(before[Matrix.MTRANS_X], after[Matrix.MTRANS_X], 1f);
    }
}
