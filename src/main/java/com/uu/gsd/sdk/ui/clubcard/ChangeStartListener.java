/*
 * Button on the change-mobile page that moves the flow to the new-number step through a static
 * fragment helper.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

final class ChangeStartListener implements View.OnClickListener {

	private GsdChangeMobileFragment fragment;

	ChangeStartListener(GsdChangeMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdChangeMobileFragment.showNewMobileStep(fragment);
	}

}
