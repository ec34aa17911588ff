/*
 * Pops the attention-and-fans page off the back stack when its back view is tapped.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private GsdAttentionAndFunsFragment fragment;

	BackClickListener(GsdAttentionAndFunsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
