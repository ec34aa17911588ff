/*
 * Rounds the corners of whatever the children draw. dispatchDraw draws the children into an
 * offscreen layer, then paints the outer sliver of each rounded corner with a DST_OUT paint, which
 * clears those pixels. restore then composites the layer back. Each radius is either the shared 5
 * dp default or 0, chosen per corner by setCorner.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.uu.gsd.sdk.util.DisplayUtil;

public class AllRoundClippingFrameLayout extends FrameLayout {
	
	/**
	 * One radius for every rounded corner; DisplayUtil converts 5 dp to pixels once, when the
	 * class loads.
	 */
	private static final float defaultRadius = DisplayUtil.dp2px(5.0F);
	private float topLeftRadius = defaultRadius;
	private float topRightRadius = defaultRadius;
	private float bottomLeftRadius = defaultRadius;
	private float bottomRightRadius = defaultRadius;
	
	private Paint clipPaint;
	private Paint layerPaint;

	public AllRoundClippingFrameLayout(Context context) {
		this(context, null);
	}

	public AllRoundClippingFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AllRoundClippingFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		clipPaint = new Paint();
		clipPaint.setColor(Color.WHITE);
		clipPaint.setAntiAlias(true);
		clipPaint.setStyle(Paint.Style.FILL);
		// DST_OUT erases the destination wherever the path is drawn; only the colour's full alpha
		// matters, not its white.
		clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		layerPaint = new Paint();
		// A plain paint for the layer, so the layer composites back normally on restore.
		layerPaint.setXfermode(null);
	}

	/** Rounds each corner, or squares it. */
	public void setCorner(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
		topLeftRadius = topLeft ? defaultRadius : 0;
		topRightRadius = topRight ? defaultRadius : 0;
		bottomLeftRadius = bottomLeft ? defaultRadius : 0;
		bottomRightRadius = bottomRight ? defaultRadius : 0;
		// invalidate makes the new corners show on the next draw.
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing into a separate layer keeps DST_OUT to the children's pixels; without it, the
		// corner paths would clear whatever is already on the target canvas beneath.
		canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
				layerPaint, Canvas.ALL_SAVE_FLAG);
		super.dispatchDraw(canvas);
		
		// 计算左上角
		if (topLeftRadius > 0) {
			// The path runs from (0, r) up to the corner and across to (r, 0), then arcs from -90°
			// back -90° to (0, r). With r = 10 px the region filled is the 10×10 corner square
			// minus the quarter disc centred at (10, 10).
			Path path = new Path();
			path.moveTo(0, topLeftRadius);
			path.lineTo(0, 0);
			path.lineTo(topLeftRadius, 0);
			RectF oval = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);
			path.arcTo(oval, -90, -90);
			path.close();
			canvas.drawPath(path, clipPaint);
		}
		
		// 计算右上角
		if (topRightRadius > 0) {
			// Mirror of the top-left: the oval touches the right edge, and the arc goes from 0° at
			// (w, r) back to -90° at (w−r, 0).
			int w = getWidth();
			Path path = new Path();
			path.moveTo(w - topRightRadius, 0);
			path.lineTo(w, 0);
			path.lineTo(w, topRightRadius);
			RectF oval = new RectF(w - topRightRadius * 2, 0, w, topRightRadius * 2);
			path.arcTo(oval, 0, -90);
			path.close();
			canvas.drawPath(path, clipPaint);
		}
		// The height is read once for both bottom corners.
		int h = getHeight();
		if (bottomLeftRadius > 0) {
			Path path = new Path();
			path.moveTo(0, h - bottomLeftRadius);
			path.lineTo(0, h);
			path.lineTo(bottomLeftRadius, h);
			// The arc starts at 90°, the bottom point (r, h), and sweeps to 180°, the left point
			// (0, h−r), closing the sliver at the corner (0, h).
			path.arcTo(new RectF(0, h - bottomLeftRadius * 2, bottomLeftRadius * 2, h), 90, 90);
			path.close();
			canvas.drawPath(path, clipPaint);
		}
		if (bottomRightRadius > 0) {
			int w = getWidth();
			Path path = new Path();
			path.moveTo(w - bottomRightRadius, h);
			path.lineTo(w, h);
			path.lineTo(w, h - bottomRightRadius);
			// The arc goes from 0° at (w, h−r) to 90° at (w−r, h), enclosing the sliver at (w, h).
			path.arcTo(new RectF(w - bottomRightRadius * 2, h - bottomRightRadius * 2, w, h), 0, 90);
			path.close();
			canvas.drawPath(path, clipPaint);
		}
		// restore composites the layer, with its corners cleared, onto the canvas.
		canvas.restore();
	}
}
