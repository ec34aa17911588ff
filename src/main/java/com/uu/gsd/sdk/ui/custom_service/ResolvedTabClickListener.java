/*
 * Click listener for the resolved tab that delegates to GsdMyQuestionFragment.showResolvedTab,
 * which ignores the click when that tab is already selected.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class ResolvedTabClickListener implements View.OnClickListener {
	private GsdMyQuestionFragment myQuestionFragment;

	ResolvedTabClickListener(GsdMyQuestionFragment gsdMyQuestionFragment) {
		myQuestionFragment = gsdMyQuestionFragment;
	}

	@Override
	public final void onClick(View view) {
		GsdMyQuestionFragment.showResolvedTab(myQuestionFragment);
	}
}
