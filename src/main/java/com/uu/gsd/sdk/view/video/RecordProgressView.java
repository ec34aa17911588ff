/*
 * Draws recording progress as one horizontal line that shrinks from both ends toward the centre.
 * setmMaxCount must be called with a nonzero count before measuring, because onMeasure divides the
 * width into half-segments from it. start turns drawing on, and each setProgress moves both ends
 * inward by one segment width. setProgress then requests a redraw, which may be done from any
 * thread.
 */
package com.uu.gsd.sdk.view.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import obfuse.NPStringFog;

/**
 * 视频录制的进度条
 */
public class RecordProgressView extends View {

	/** 宽度 */
	private int width;
	/** 画笔 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 总计分段 */
	private int segmentCount;
	/** 每个分段的宽度 */
	private float segmentWidth;
	/** 当前第几个 */
	private int progress = 0;
	/** 最大分段数 */
	private int maxCount;
	/** 是否正在绘制 */
	private boolean drawing;

	public RecordProgressView(Context context) {
		this(context, null);
	}

	public RecordProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecordProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		//定义画笔颜色
		paint.setColor(Color.parseColor(NPStringFog.decode("")));
		paint.setStyle(Paint.Style.FILL);// 实心
	}

	/**
	 * 保存宽度并计算每段的宽度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();
		// The stroke is as thick as the view is tall and is centred on y = 0, so only its lower
		// half falls inside the view.
		paint.setStrokeWidth(getMeasuredHeight());
		// 循环个数
		segmentCount = maxCount;
		// 每段宽度
		if (width % segmentCount > 0) {
			segmentWidth = (float) width / (segmentCount - 1 << 1);
		} else {
			segmentWidth = (float) width / (segmentCount << 1);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!drawing) return;
		//当实心区一半大于灰色区域时，即最后一个点在最中心时，实心区画一个点，实现最中心小点
		if (segmentWidth * progress >= width - segmentWidth * progress) {
			canvas.drawLine(width / 2, 0, width / 2, 0, paint);
			return;
		}
		canvas.drawLine(segmentWidth * progress, 0, width - segmentWidth * progress, 0, paint);
	}

	/**
	 * 设置当前第几个
	 */
	public final void setProgress(int progress) {
		// A value equal to segmentCount is ignored, so the bar stops one step short of it.
		// postInvalidate lets the recorder's timer thread call this.
		if (progress == segmentCount) return;
		this.progress = progress;
		postInvalidate();
	}

	/**
	 * 开始
	 */
	public final void start() {
		progress = 0;
		drawing = true;
		invalidate();
	}
	/**
	 * 设置最大分段数
	 */
	public void setmMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public void setmUpdateProgressPerTime(int updateProgressPerTime) {
	}
}
