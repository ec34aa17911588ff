/*
 * Close handler for the reply screen: hides the soft keyboard, then pops the fragment off the back
 * stack.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.utils.InputUtil;

final class ReplyAddCloseClickListener implements View.OnClickListener {

	private GsdReplyAddFragment fragment;

	ReplyAddCloseClickListener(GsdReplyAddFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onClick(View v) {
		InputUtil.hideKeyboardFromActivity(fragment.context);
		fragment.popBackStackSafely();
	}
}
