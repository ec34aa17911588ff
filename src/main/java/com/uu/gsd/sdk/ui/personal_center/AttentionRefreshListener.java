/*
 * Restarts the fragment's current tab from page 1 whenever the grid fires this load callback.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

final class AttentionRefreshListener implements RefreshGridView.FooterLoadListener {

	private GsdAttentionAndFunsFragment fragment; 
	
	AttentionRefreshListener(GsdAttentionAndFunsFragment fragment) {		
		this.fragment = fragment;
	}
	
	@Override
	public final void onLoad() {
		// Resetting first means the load below always asks for page 1; after page 4, either tab
		// reloads page 1.
		GsdAttentionAndFunsFragment.resetPage(fragment, 1);
		switch (fragment.tabType) {
		case 0:
			fragment.loadFollowers(fragment.page);
			break;
		case 1:
			fragment.loadFans(fragment.page);
			break;
		default:
			break;
		}
	}

}
