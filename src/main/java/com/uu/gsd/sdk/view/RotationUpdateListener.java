/*
 * Passes each animated value to setAngle; the cast to Float holds only for animators built with
 * ofFloat, as startRotation does.
 */
package com.uu.gsd.sdk.view;

import android.animation.ValueAnimator;

final class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private TwoBallRotationProgressBar owner;

	RotationUpdateListener(TwoBallRotationProgressBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		owner.setAngle((Float) animation.getAnimatedValue());
	}
}
