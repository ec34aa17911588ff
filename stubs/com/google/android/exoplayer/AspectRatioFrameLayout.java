/*
 * Stand-in for ExoPlayer 1.x, the media player the community's video player drives. A renderer can't
 * run here: this plain stand-in keeps the calls' state (tracks, position, play when ready) and plays nothing.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame that keeps its width to height ratio. */
public final class AspectRatioFrameLayout extends FrameLayout {
	private float aspectRatio;

	public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAspectRatio(float aspectRatio) {
		this.aspectRatio = aspectRatio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (aspectRatio <= 0) {
			return;
		}
		int width = getMeasuredWidth();
		// Height always follows width here, unlike ExoPlayer, which narrows the width instead when
		// the view is too wide.
		int height = (int) (width / aspectRatio);
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
