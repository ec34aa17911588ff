/*
 * Loads the next page of the fragment's current tab when the grid footer asks for more.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

final class AttentionLoadMoreListener implements RefreshGridView.FooterLoadListener {
	
	private GsdAttentionAndFunsFragment fragment; 
	
	AttentionLoadMoreListener(GsdAttentionAndFunsFragment fragment) {		
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		// The page is bumped before the switch, so a tabType other than 0 or 1 still advances it
		// but loads nothing.
		fragment.page ++;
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
