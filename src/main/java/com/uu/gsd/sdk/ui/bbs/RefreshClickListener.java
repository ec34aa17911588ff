/*
 * Open-button handler of TopicDetailDialog. It reports event 220, gives the button a new
 * background and text, and starts a repeating animation on it. It then asks the task client to
 * open the red pack for the dialog's item id. The click time goes to ResultRequestListener, so the
 * waiting state can be held for at least one second.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.TaskClient;

import obfuse.NPStringFog;

final class RefreshClickListener implements View.OnClickListener {

	private TopicDetailDialog dialog;

	RefreshClickListener(TopicDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		GsdSdkHelper.reportCustomEvent(220, null);
		// 开始时间
		final long beginMillis = System.currentTimeMillis();
		dialog.refreshButton.setBackgroundResource(MR.getIdByDrawableName(
				dialog.context, NPStringFog.decode("")));
		dialog.refreshButton.setText(NPStringFog.decode(""));
		ObjectAnimator anim = ObjectAnimator.ofFloat(dialog.refreshButton,
				NPStringFog.decode(""), new float[] { 0f, 180f, 0f });
		// -1 is ValueAnimator.INFINITE, so the keyframes 0, 180, 0 keep repeating, and the set's
		// 1000 ms duration applies to each cycle.
		anim.setRepeatCount(-1);
		AnimatorSet animatorSet = new android.animation.AnimatorSet();
		animatorSet.setDuration(1000L);
		animatorSet.setInterpolator(new LinearInterpolator());
		animatorSet.play(anim);
		animatorSet.start();

		TaskClient.getInstance(dialog.context).openRedPack(dialog.info.id,
				new ResultRequestListener(dialog, dialog.context, beginMillis));
	}
}
