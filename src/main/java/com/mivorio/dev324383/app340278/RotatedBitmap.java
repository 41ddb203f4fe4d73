/*
 * Holds a bitmap together with its original size and the bounding size it takes when rotated by
 * rotation degrees.
 */
package com.mivorio.dev324383.app340278;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class RotatedBitmap {
	Bitmap bitmap;
	int    width, height;
	int    rotatedWidth, rotatedHeight;
	int    rotation = 0;

	public RotatedBitmap() {
		this.setBitmap(null);
	}

	/**
	 * Maps the original rectangle through a rotation matrix and keeps its bounding box; for
	 * example, 90 degrees turns 200x100 into about 100x200.
	 */
	final void computeSize() {
		Matrix matrix = new Matrix();
		matrix.preTranslate(-width / 2, -height / 2);
		matrix.postRotate(rotation);
		matrix.postTranslate(width / 2, width / 2);
		
		RectF bounds = new RectF (0, 0, width, height);
		matrix.mapRect(bounds);
		
		rotatedWidth  = (int) bounds.width();
		rotatedHeight = (int) bounds.height();
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// A null bitmap leaves the old sizes as they were, and changing rotation later needs
		// another computeSize call.
		if (this.bitmap != null) {
			width  = bitmap.getWidth();
			height = bitmap.getHeight();
			this.computeSize();
		}
	}

}
