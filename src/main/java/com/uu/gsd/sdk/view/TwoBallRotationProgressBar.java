/*
 * Spinner view: startRotation runs a ValueAnimator from 0 to 360 once a second, forever and at
 * even speed; RotationUpdateListener feeds each value to setAngle, which redraws, and onDraw puts
 * two balls on opposite sides of the centre at that angle.
 */
package com.uu.gsd.sdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** Two balls turning round the centre while something loads. */
public class TwoBallRotationProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ValueAnimator animator;
	private float angle;

	public TwoBallRotationProgressBar(Context context) {
		this(context, null);
	}

	public TwoBallRotationProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TwoBallRotationProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setColor(Color.GRAY);
	}

	public void startRotation() {
		// The animator is built once and reused, so repeated starts add no second update listener;
		// stopRotation cancels it and the angle stays where it was.
		if (animator == null) {
			animator = ValueAnimator.ofFloat(0f, 360f);
			animator.setDuration(1000);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.setInterpolator(new LinearInterpolator());
			animator.addUpdateListener(new RotationUpdateListener(this));
		}
		animator.start();
	}

	public void stopRotation() {
		if (animator != null) {
			animator.cancel();
		}
	}

	final void setAngle(float angle) {
		this.angle = angle;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// A 90 by 60 view gives centre (45, 30), radius 10 and offset 15, so at angle 0 the balls
		// sit at (60, 30) and (30, 30).
		float radius = Math.min(cx, cy) / 3f;
		double rad = Math.toRadians(angle);
		float dx = (float) Math.cos(rad) * radius * 1.5f;
		float dy = (float) Math.sin(rad) * radius * 1.5f;
		canvas.drawCircle(cx + dx, cy + dy, radius, paint);
		canvas.drawCircle(cx - dx, cy - dy, radius, paint);
	}
}
