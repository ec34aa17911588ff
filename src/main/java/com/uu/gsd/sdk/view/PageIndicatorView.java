/*
 * Draws totalPage dots as tall as the view, centred horizontally; setCurrentPage redraws but
 * setTotalPage does not, so set the total first.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A dot for each page in a row, the current one filled. */
public class PageIndicatorView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int totalPage;
	private int currentPage;

	public PageIndicatorView(Context context) {
		this(context, null);
	}

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (totalPage <= 0) {
			return;
		}
		float radius = getHeight() / 2f;
		float step = radius * 4;
		// Dots sit four radii apart, a gap of one diameter; width 200, height 10 and 3 pages give
		// radius 5, step 20 and centres at 80, 100 and 120.
		float x = (getWidth() - step * (totalPage - 1)) / 2f;
		for (int i = 0; i < totalPage; i++) {
			paint.setColor(i == currentPage ? Color.DKGRAY : Color.LTGRAY);
			canvas.drawCircle(x + step * i, radius, radius, paint);
		}
	}
}
