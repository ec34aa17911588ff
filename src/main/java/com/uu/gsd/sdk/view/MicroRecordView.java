/*
 * Draws a white bar rising from the bottom whose height follows the last amplitude given; start
 * and stop only flip the running flag, and stop also drops the bar to zero.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The loudness of the voice being recorded, as a bar from 0 to 1 of the view's height, while recording runs. */
public class MicroRecordView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float amplitude;
	private boolean running;

	public MicroRecordView(Context context) {
		this(context, null);
	}

	public MicroRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
	}

	public void setAmplitude(float amplitude) {
		// Clamped to 0..1; with amplitude 0.25 on a 200 px tall view, onDraw puts the top at 150,
		// giving a 50 px bar.
		this.amplitude = Math.max(0f, Math.min(1f, amplitude));
		invalidate();
	}

	public void start() {
		running = true;
	}

	/** Ends the recording (the voice is not sent) and clears the bar. */
	public void stop() {
		running = false;
		setAmplitude(0f);
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float top = getHeight() * (1f - amplitude);
		canvas.drawRect(0, top, getWidth(), getHeight(), paint);
	}
}
