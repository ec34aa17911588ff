/*
 * Pops the other player's attention-and-fans page off the back stack when its back view is tapped.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class OtherBackClickListener implements View.OnClickListener {
	private GsdOtherAttentionAndFunsFragment fragment;

	OtherBackClickListener(GsdOtherAttentionAndFunsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
