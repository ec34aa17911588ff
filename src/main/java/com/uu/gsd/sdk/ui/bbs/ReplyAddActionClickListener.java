/*
 * Click handler that passes the reply-add fragment to the static startImageTask.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class ReplyAddActionClickListener implements View.OnClickListener {

	private GsdReplyAddFragment fragment;
	
	ReplyAddActionClickListener(GsdReplyAddFragment frag) {
		fragment = frag;
	}
	
	@Override
	public final void onClick(View v) {
		GsdReplyAddFragment.startImageTask(fragment);
	}
}
