/*
 * Reloads GsdMySuggestFragment from page 1 when the TweenFragment action fires, reaching the
 * fragment through the SuggestClickListener that created this callback.
 */
package com.uu.gsd.sdk.ui.custom_service;

final class TweenCallback implements TweenFragment.ActionCallback {
	private SuggestClickListener owner;

	TweenCallback(SuggestClickListener suggestClickListener) {
		owner = suggestClickListener;
	}

	@Override
	public final void onAction() {
		owner.suggestFragment.refresh();
	}
}
