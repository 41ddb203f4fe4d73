/*
 * Image view that shows its bitmap through a base matrix, which fits the image into the view,
 * combined with a user matrix for zoom and pan. Each change to the user matrix goes through
 * center, which rebuilds the displayed matrix and shifts the image so it is centred or leaves no
 * gap at the edges. The base is rebuilt when the bitmap or the view size changes, and animated
 * zoom steps run on the main thread through a handler.
 */
package com.mivorio.dev324383.app340278;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class ImageViewTouchBase extends ImageView {

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix rebuilt as base followed by user transform each time the image is placed.
     */
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private final RotatedBitmap rotatedBitmap = new RotatedBitmap();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float maxZoom = 3f;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        // The matrix scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        rotatedBitmap.setBitmap(bitmap);
        // A new bitmap starts unzoomed and unpanned.
        suppMatrix.reset();
        setupBase();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupBase();
    }

    private void setupBase() {
        float w = getWidth(), h = getHeight();
        // Before layout the view size is 0, so the base waits for onSizeChanged.
        if (rotatedBitmap.bitmap == null || w == 0 || h == 0)
            return;
        float bw = rotatedBitmap.width, bh = rotatedBitmap.height;
        baseMatrix.setRectToRect(new RectF(0, 0, bw, bh), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        // Max zoom is the larger of 3 and four times the bitmap-to-view ratio; for example, a 2000
        // by 1000 bitmap in a 500 by 500 view gives max(4, 2) * 4 = 16.
        maxZoom = Math.max(3f, Math.max(bw / w, bh / h) * 4);
        center();
    }

    // Keeps the image centred when smaller than the view, otherwise without gaps at the edges
    private void center() {
        RectF rect = new RectF(0, 0, rotatedBitmap.width, rotatedBitmap.height);
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        displayMatrix.mapRect(rect);
        // Offsets are measured on the image as it appears now, then added to the user matrix, so
        // later zooms and pans start from the corrected position.
        suppMatrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
    }

    private static float offset(float start, float end, int size) {
        if (end - start < size)
            return (size - (end - start)) / 2 - start;
        // Otherwise close a gap at the start edge or at the end edge; if both edges already lie
        // outside the view, no shift.
        if (start > 0)
            return -start;
        if (end < size)
            return size - end;
        return 0;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Reads only the x scale of the user matrix, so 1 means no zoom beyond the fitted base;
        // zooms use one factor for both axes, keeping x and y equal.
        return values[Matrix.MSCALE_X];
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    protected void zoomTo(float scale) {
        float delta = scale / getScale();
        // Scales by the ratio of target to current scale about the view centre, so the result
        // lands on the target instead of compounding; for example, going from 1.5 to 3 scales by
        // 2.
        suppMatrix.postScale(delta, delta, getWidth() / 2f, getHeight() / 2f);
        center();
    }

    protected void zoomToAnimated(final float scale, final float durationMs) {
        final float oldScale = getScale();
        final long start = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            public void run() {
                float t = SystemClock.uptimeMillis() - start;
                if (t < durationMs) {
                    // The eased offset from the start scale is recomputed from elapsed time each
                    // frame and re-posted every 10 ms until the duration ends; the last step lands
                    // exactly on the target.
                    zoomTo(oldScale + Easing.easeOutCubic(t, scale - oldScale, durationMs));
                    handler.postDelayed(this, 10);
                } else {
                    zoomTo(scale);
                }
            }
        });
    }

    void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        center();
    }
}
