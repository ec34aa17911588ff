/*
 * Draws a row of vertical bars spaced evenly across the view, one bar per entry in sampleHeights.
 * In static mode, which is the default, each bar is a 6-pixel stub at mid-height. After
 * startDynamicAnimation, a shared phase runs from -1 to 1 over 1500 ms and, offset per bar by its
 * sample value, moves each bar's ends toward and away from the centre. onDraw starts the animator
 * on the first draw and keeps invalidating while it runs. In dynamic mode, startAnimation also
 * posts an AnimationRestartTask for when one run ends.
 */
package com.uu.gsd.sdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

/**
 * 动态波形图标
 * 
 */
public class FiveLine extends View {
	private Paint paint;
	private boolean initialized = false;
	private float width = 0;
	private float height = 0;
	private ValueAnimator animator;
	private float phase = 0;

	private boolean staticMode = true; // 是否静态

	/**
	 * Per-bar offsets, all between 0 and 0.9, added to the phase before triangleWave. Phase plus
	 * offset therefore stays in [-1, 1.9].
	 */
	private float[] sampleHeights = { 0.9f, 0.1f, 0.7f, 0.2f, 0.5f, 0.4f, 0.3f,
			0.1f, 0.6f, 0.0f, 0.6f, 0.1f, 0.3f, 0.4f, 0.5f, 0.2f, 0.7f, 0.1f,
			0.9f };// 线条高度百分比

	private int sampleCount = sampleHeights.length; // 样点数
	private Context context;

	public FiveLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		this.context = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(10);
		paint.setColor(context.getResources().getColor(MR.getIdByColorName(context,NPStringFog.decode(""))));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!initialized) {
			initialized = true;
			width = getWidth();
			height = getHeight();
			startAnimation();
		}

		// onDraw reads the animator directly, so it must exist by now; the first-draw block above
		// creates it through startAnimation.
		phase = (Float) animator.getAnimatedValue();
		if (!staticMode) {
			for (int i = 0; i < sampleCount; i++) {
				// Bar i sits at x = width/(n+1)*(i+1). With 19 bars and width 200, that is x = 10,
				// 20, ... 190. The top is at wave*height and the bottom at height - wave*height,
				// so a wave of 0 gives a full-height bar and 0.5 shrinks it to the centre point.
				canvas.drawLine(
						width / (sampleCount + 1) * (i + 1),
						0 + triangleWave(phase + sampleHeights[i]) * height,
						width / (sampleCount + 1) * (i + 1),
						height - triangleWave(phase + sampleHeights[i])
								* height, paint);
			}

			// Redraw every frame only while the animator runs; after it stops, the last frame
			// stays on screen.
			if (animator.isRunning()) {
				invalidate();
			}
		} else {
			for (int i = 0; i < sampleCount; i++) {
				canvas.drawLine(
						width / (sampleCount + 1) * (i + 1),
						height / 2,
						width / (sampleCount + 1) * (i + 1),
						height / 2 + 6,
						paint);
			}

		}

	}
	
	public void setPaintColor(String color){
		paint.setColor(context.getResources().getColor(MR.getIdByColorName(context,color)));
	}

	/**
	 * Folds t from [-1, 2) into [0, 1] like a triangle. Values in (-1, 0] are mirrored, -0.3
	 * becomes 0.3 and -1 becomes 1. Values above 1 reflect back, so 1.4 becomes 0.6.
	 */
	private static float triangleWave(float t) {
		if (t <= 0.0f && t > -1.0f) {
			t = Math.abs(t);
		}

		if (t <= -1.0f) {
			t += 2.0f;
		}

		if (t > 1.0f) {
			t = -t + 2.0f;
		}

		return t;
	}

	/**
	 * Creates the animator once (from -1 to 1, 1500 ms, linear), then starts it again on each call
	 * and posts a redraw. The restart task is posted one duration later only in dynamic mode.
	 */
	public final void startAnimation() {
		if (animator == null) {
			ValueAnimator newAnimator = ValueAnimator.ofFloat(-1, 1);
			newAnimator.setDuration(1500);
			newAnimator.setInterpolator(new LinearInterpolator());
			newAnimator.start();
			animator = newAnimator;
		}

		animator.start();
		postInvalidate();

		if (!staticMode) {
			postDelayed(new AnimationRestartTask(this),
					animator.getDuration());

		}
	}

	/** 按钮固定显示为动画中间的形状, 调用后生效 */
	public final void enableStaticMode() {
		// Only sets the flag. The next onDraw draws stubs, and later startAnimation calls post no
		// restart task.
		staticMode = true;
	}

	/** 播放点击动画, 调用后生效 */
	public final void startDynamicAnimation() {
		staticMode = false;
		startAnimation();
	}

}
