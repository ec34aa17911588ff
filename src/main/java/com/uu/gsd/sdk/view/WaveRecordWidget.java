/*
 * Frame that inflates a layout holding a FiveLine waveform, colours it once, and lets callers
 * switch it between its dynamic animation and its static mode.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

public class WaveRecordWidget extends FrameLayout {

	private FiveLine waveLine;

	public WaveRecordWidget(Context context) {
		this(context, null);
	}

	public WaveRecordWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WaveRecordWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		View view = View.inflate(context, MR.getIdByLayoutName(context, NPStringFog.decode("")), this);
		// The layout must contain a FiveLine under this id, or the cast fails or setPaintColor
		// meets null.
		waveLine = (FiveLine) view.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		waveLine.setPaintColor(NPStringFog.decode(""));

	}

	public final void startWave() {
		waveLine.startDynamicAnimation();
	}

	public final void stopWave() {
		waveLine.enableStaticMode();
	}

}
