/*
 * Shows an InfoDialog built with fixed arguments when clicked, but only while the fragment's
 * platformMode is 1; in any other mode the click does nothing.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class GsdChargeTipClickListener implements View.OnClickListener {

	private GsdChargeQuestionFragment fragment;

	GsdChargeTipClickListener(GsdChargeQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.platformMode == 1) {
			InfoDialog dialog = new InfoDialog(fragment.context, 9,
					53);
			dialog.show();
		}
	}

}
