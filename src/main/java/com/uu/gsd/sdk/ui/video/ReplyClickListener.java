/*
 * Posts the comment typed in the play activity when the reply view is clicked, through the
 * activity's static sendComment.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class ReplyClickListener implements View.OnClickListener {

	private GsdVideoPlayActivity activity;

	ReplyClickListener(GsdVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GsdVideoPlayActivity.sendComment(activity);
	}
}
