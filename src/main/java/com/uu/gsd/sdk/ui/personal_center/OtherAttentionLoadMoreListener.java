/*
 * Loads the next page when the grid's footer asks. page is raised first, so loadPage receives the
 * new number; for example, 1 becomes 2.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

final class OtherAttentionLoadMoreListener implements RefreshGridView.FooterLoadListener {
	private GsdOtherAttentionAndFunsFragment fragment;

	OtherAttentionLoadMoreListener(GsdOtherAttentionAndFunsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		fragment.page++;
		fragment.loadPage(fragment.page);
	}
}
