/*
 * Back button of the private-letter list: a click pops that fragment off the back stack through
 * its popBackStackSafely method.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class PrivateLetterBackClickListener implements View.OnClickListener {
	private GsdPrivateLetterFragment fragment;

	PrivateLetterBackClickListener(GsdPrivateLetterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
