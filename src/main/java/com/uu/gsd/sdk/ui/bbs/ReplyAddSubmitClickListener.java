/*
 * Click handler that calls the reply fragment's static pickImage; it sends no request itself.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class ReplyAddSubmitClickListener implements View.OnClickListener {	
	
	private GsdReplyAddFragment fragment;
	
	ReplyAddSubmitClickListener(GsdReplyAddFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onClick(View v) {
		GsdReplyAddFragment.pickImage(fragment);
	}
}
