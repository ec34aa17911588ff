/*
 * Slides the video fragment's bottom panel out of view by setting a negative bottom margin that
 * grows with the animated value.
 */
package com.uu.gsd.sdk.ui.video;

import android.animation.ValueAnimator;

import com.uu.gsd.sdk.util.DisplayUtil;

final class HidePanelAnimListener implements ValueAnimator.AnimatorUpdateListener {
    private GsdVideo314Fragment fragment;

    HidePanelAnimListener(GsdVideo314Fragment fragment) {
        this.fragment = fragment;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The margin is -130dp × value. For example, at 2x density 130dp is 260px, so a value of
        // 0.5 gives a margin of -130px.
        this.fragment.panelParams.bottomMargin = -((int) (((float) DisplayUtil.dpToPx(this.fragment.context, 130.0F)) * ((Float) valueAnimator.getAnimatedValue()).floatValue()));
        this.fragment.panelView.setLayoutParams(this.fragment.panelParams);
    }
}
