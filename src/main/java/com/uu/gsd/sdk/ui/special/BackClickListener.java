/*
 * Click handler whose only action is popping the GsdMyVideoFragment page off the back stack.
 */
package com.uu.gsd.sdk.ui.special;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private GsdMyVideoFragment fragment;

	BackClickListener(GsdMyVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
