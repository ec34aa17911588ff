/*
 * Gives MaskedImage a mask bitmap the size of the view, holding an opaque black disc centred in it
 * whose diameter is the shorter side.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/** An image in a circle. */
public class CircularImage extends MaskedImage {

	public CircularImage(Context context) {
		this(context, null);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Bitmap createMask() {
		int width = getWidth();
		int height = getHeight();
		// The view must be laid out: a width or height of 0 makes createBitmap throw
		// IllegalArgumentException.
		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF000000);
		// For a 100×60 view the disc is centred at (50, 30) with radius 30, so the image's left
		// and right ends fall outside the circle.
		new Canvas(mask).drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
		return mask;
	}
}
