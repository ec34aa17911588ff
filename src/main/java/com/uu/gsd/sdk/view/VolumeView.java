/*
 * Draws a stack of filled bars that widen as they go up, one for each tenth of the current level,
 * over a transparent background. onMeasure works out bar thickness, gap and slant from the view
 * size. setLevel, start and stop change state under lock and then ask for a redraw. They use
 * postInvalidate when called off the thread that built the view and invalidate on it, so they can
 * be called from a recording thread. onDraw reads the same state under lock.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.uu.gsd.sdk.util.DisplayUtil;

/**
 * 音量动画控件
 *
 */
public class VolumeView extends View {

	private int barWidth;;
	private int barGap;
	private int viewWidth;
	private float viewHeight;

	private double level;
	private double angle;
	private int color;
	private float slantBase, slantX1, slantX2;
	private float padding;
	private Paint paint;
	/**
	 * Horizontal distance from the left edge to where a bar's slanted side begins.
	 */
	private float barOffset;
	/**
	 * Captured in the constructor, so the view must be built on the UI thread for the invalidate
	 * choice to be correct.
	 */
	private Thread uiThread;

	private Object lock = new Object();
	private boolean animating;
	
	private Context context;
	
	public VolumeView(Context context) {
		this(context, null);
	}

	public VolumeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VolumeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		barOffset = DisplayUtil.dp2px(this.context, 10.0F);
		color = 0xFFFFFFFF;
		uiThread = Thread.currentThread();
		paint = new Paint();

		animating = true;

		level = 0.1;
		padding = DisplayUtil.dp2px(this.context, 10.0F);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		viewWidth = width;
		slantBase = viewWidth - padding;
		viewHeight = height;

		// Each bar and the gap above it use two units together (one dp added to the bar, one taken
		// from the gap), and 10 bars fill 20 of the 21 units. For example, at 210 px tall a unit
		// is 10 px; if 1 dp is 2 px, bars are 12 px with 8 px gaps.
		float barUnit = viewHeight/21f;
		barWidth = (int) (barUnit + DisplayUtil.dp2px(context,1.0F));
		barGap = (int) (barUnit - DisplayUtil.dp2px(context,1.0F));

		// This is the slope of a line from the bottom of the view, barOffset in, to the right edge
		// minus padding. It is used to shift each bar's right side horizontally.
		angle = Math.atan2(viewHeight, (slantBase - barOffset));
		// slantX1 and slantX2 are the horizontal run of that slope across one bar's thickness and
		// one gap's thickness. Each higher bar therefore reaches further right, by slantX1 +
		// slantX2.
		slantX1 = (float) (barWidth / Math.tan(angle));
		slantX2 = (float) (barGap / Math.tan(angle));

		setMeasuredDimension(width, height);
	}

	/**
	 * 设置音量等级
	 * 
	 * @param l
	 */
	public final void setLevel(double l) {
		// Clamped to at least 0.1 so that an animating view always shows at least one bar.
		if (l < 0.1) {
			l = 0.1;
		}
		if (l > 0.95) {
			// Values above 0.95 snap to 1.0 so the tenth bar appears. 0.95 itself stays and gives
			// 9 bars.
			l = 1.0;
		}
		synchronized (lock) {
			this.level = l;
			if (Thread.currentThread() != uiThread)
				postInvalidate();
			else
				invalidate();
		}
	}

	/**
	 * 开始动画
	 */
	public final void start() {
		synchronized (lock) {
			this.animating = true;
			if (Thread.currentThread() != uiThread)
				postInvalidate();
			else
				invalidate();
		}
	}

	/**
	 * 停止动画
	 */
	public final void stop() {
		synchronized (lock) {
			this.animating = false;
			if (Thread.currentThread() != uiThread)
				postInvalidate();
			else
				invalidate();
		}
	}

	/**
	 * 是否在动画中
	 * 
	 * @return boolean
	 */
	public final boolean isAnimating() {
		return this.animating;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawColor(Color.TRANSPARENT);

		synchronized (lock) {
			// The level becomes a bar count by truncation: 0.1 gives 1, 0.57 gives 5 and 1.0 gives
			// 10. A stopped view always shows one bar.
			int count = (this.animating) ? (int) (10.0 * level) : 1;
			float height;
			float x = padding;

			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(color);

			Path path = new Path();

			for (int i = 0; i < count; ++i) {
				// Bars are stacked from the bottom; bar i sits (barWidth + barGap) * i pixels
				// above the bottom edge.
				height = viewHeight - (barWidth + barGap) * (i);
				path.reset();
				// Each bar is a four-point shape with a vertical left edge at padding and a
				// slanted right edge: the top right corner lies slantX1 further right than the
				// bottom right corner.
				path.moveTo(x, height);
				path.lineTo(x, height - barWidth);
				path.lineTo(x + barOffset + slantX1 + (slantX1 + slantX2)
						* (i), height - barWidth);
				path.lineTo(x + barOffset + (slantX1 + slantX2) * (i), height);
				path.close();

				canvas.drawPath(path, paint);
			}
		}
	}
}
