/*
 * Opens a TweenFragment on top of GsdMySuggestFragment after a real-name check, wires a callback
 * that refreshes the list, and reports custom event 25.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class SuggestClickListener implements View.OnClickListener {
	final GsdMySuggestFragment suggestFragment;

	SuggestClickListener(GsdMySuggestFragment gsdMySuggestFragment) {
		suggestFragment = gsdMySuggestFragment;
	}

	@Override
	public final void onClick(View view) {
		// When checkRealNameAuthFromFragment returns true, the click stops here: no fragment is
		// opened and no event is reported.
		if (GsdSdkHelper.checkRealNameAuthFromFragment(suggestFragment)) {
			return;
		}
		
		TweenFragment fragment = new TweenFragment();
		// When TweenFragment reports its action, the callback reloads the suggestion list from
		// page 1.
		fragment.setActionCallback(new TweenCallback(this));
		suggestFragment.addFragment(fragment);

		//上报自定义事件
		GsdSdkHelper.reportCustomEvent(25, null);
	}
}
