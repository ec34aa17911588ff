/*
 * Round-rect image view that differs from XCRoundRectImageView only in measuring.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

/** A round-cornered image as high as it is wide. */
public class SquareXCRoundImageView extends XCRoundRectImageView {

	public SquareXCRoundImageView(Context context) {
		this(context, null);
	}

	public SquareXCRoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SquareXCRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed for both sides, so with an exact width the height gets the same
		// size.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
