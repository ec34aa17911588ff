/*
 * Draws the loaded image into an offscreen layer, then draws a subclass-made mask over it with
 * DST_IN, so only pixels under opaque mask pixels stay.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

/** An image drawn only where its mask is opaque. */
public abstract class MaskedImage extends GsdNetworkImageView {
	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MaskedImage(Context context) {
		this(context, null);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	/** The mask, as large as the view. */
	public abstract Bitmap createMask();

	@Override
	protected void onDraw(Canvas canvas) {
		// A zero-sized view has nothing to show, so no layer is saved and no mask is made.
		if (getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		// The layer keeps DST_IN from cutting into whatever was already drawn below this view;
		// restoreToCount then composites the masked result.
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		super.onDraw(canvas);
		canvas.drawBitmap(createMask(), 0, 0, maskPaint);
		canvas.restoreToCount(layer);
	}
}
