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

public class TopRoundClippingFrameLayout extends FrameLayout {
	
	private static final float defaultRadius = DisplayUtil.dp2px(5.0F);
	private float topLeftRadius = defaultRadius;
	private float topRightRadius = defaultRadius;
	
	private Paint clipPaint;
	private Paint layerPaint;

	public TopRoundClippingFrameLayout(Context context) {
		this(context, null);
	}

	public TopRoundClippingFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopRoundClippingFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		clipPaint = new Paint();
		clipPaint.setColor(Color.WHITE);
		clipPaint.setAntiAlias(true);
		clipPaint.setStyle(Paint.Style.FILL);
		clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		layerPaint = new Paint();
		layerPaint.setXfermode(null);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
				layerPaint, Canvas.ALL_SAVE_FLAG);
		super.dispatchDraw(canvas);
		
		// 计算左上角
		if (topLeftRadius > 0) {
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
		canvas.restore();
	}
}
