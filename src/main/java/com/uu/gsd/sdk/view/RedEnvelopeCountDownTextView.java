/*
 * Text view showing a second count; each showAndWait shows the count and, while it is above 0,
 * lowers it and schedules tick a second later.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The seconds left until a red envelope opens, counting down once a second to 0. */
public class RedEnvelopeCountDownTextView extends TextView {
	private long secondsLeft;
	private final Runnable tick = new CountDownTick(this);

	public RedEnvelopeCountDownTextView(Context context) {
		super(context);
	}

	public RedEnvelopeCountDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCountDownTime(long seconds) {
		// Drops a pending tick so a new count does not run beside the old one.
		removeCallbacks(tick);
		secondsLeft = seconds;
		showAndWait();
	}

	final void showAndWait() {
		setText(String.valueOf(secondsLeft));
		// With 3 left it shows 3, stores 2 and posts tick; with 0 or less it shows the value and
		// posts nothing.
		if (secondsLeft > 0) {
			secondsLeft--;
			postDelayed(tick, 1000);
		}
	}
}
