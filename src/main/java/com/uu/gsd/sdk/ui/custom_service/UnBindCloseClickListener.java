/*
 * Closes the unbind-phone page on click. It first tells the fragment's refresh listener, if one is
 * set, that a refresh is needed, and then pops the back stack so the page closes either way.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class UnBindCloseClickListener implements View.OnClickListener {

	private UnBindPhoneFragment fragment;

	UnBindCloseClickListener(UnBindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (null != fragment.refreshListener) {
			fragment.refreshListener.onNeedRefresh();
		}
		fragment.getFragmentManager().popBackStack();
	}

}
