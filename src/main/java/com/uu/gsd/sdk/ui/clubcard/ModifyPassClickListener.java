/*
 * Submit click handler that routes to submitPasswordOnly when the fragment is in password-only
 * mode, and to submitModifyPassword otherwise.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

final class ModifyPassClickListener implements View.OnClickListener {

	private GsdModifyPassFragment fragment;

	ModifyPassClickListener(GsdModifyPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.passwordOnly) {
			GsdModifyPassFragment.submitPasswordOnly(fragment);
			return;
		}
		GsdModifyPassFragment.submitModifyPassword(fragment);
	}
}
