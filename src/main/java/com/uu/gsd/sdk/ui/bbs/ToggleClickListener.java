/*
 * Toggles the red-envelope content panel when the float button is clicked, either by the user or
 * by AnimHandler message 1. It reports an event, animates a property of the content's parent
 * between 0 and the content height, and flips expanded. Collapsing starts the periodic
 * float-button rotation through AnimHandler message 0. Expanding ends the current rotation and
 * cancels the next one.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.uu.gsd.sdk.GsdSdkHelper;

import obfuse.NPStringFog;

final class ToggleClickListener implements View.OnClickListener
{
	private RedEnvelopeView owner;
	
	ToggleClickListener(RedEnvelopeView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) 
	{
		GsdSdkHelper.reportCustomEvent(218, null);
		// The content is made visible before either animation, so it is also left visible after
		// collapsing.
		owner.contentView.setVisibility(View.VISIBLE);
		if (owner.expanded)
		{
			owner.expanded = false;
			// Collapsing runs from the content height down to 0 in 800 ms, while expanding runs
			// from 0 up in 700 ms. The height is read at click time, so content that has not been
			// laid out gives 0 and no movement.
			ObjectAnimator anim = ObjectAnimator.ofFloat(owner.contentView.getParent(), NPStringFog.decode(""), owner.contentView.getHeight(), 0);
			AnimatorSet set = new AnimatorSet();
			set.setDuration(800);
			set.setInterpolator(new LinearInterpolator());
			set.play(anim);
			set.start();
			owner.animHandler.sendEmptyMessage(0);
		}
		else
		{
			owner.expanded = true;
			ObjectAnimator anim = ObjectAnimator.ofFloat(owner.contentView.getParent(), NPStringFog.decode(""), 0, owner.contentView.getHeight());
			AnimatorSet set = new AnimatorSet();
			set.setDuration(700);
			set.setInterpolator(new LinearInterpolator());
			set.play(anim);
			set.start();
			// Ending the shared set stops a running rotation, and removing message 0 prevents the
			// next one from being scheduled.
			if (owner.rotateAnimator != null)
			{
				owner.rotateAnimator.end();
			}
			owner.animHandler.removeMessages(0);
		}
	}

}
