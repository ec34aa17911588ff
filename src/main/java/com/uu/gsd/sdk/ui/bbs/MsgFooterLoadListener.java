/*
 * A footer pull handler that asks the message list fragment for the page after its current
 * pageIndex.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

final class MsgFooterLoadListener implements RefreshGridView.FooterLoadListener {
	private GsdMsgListFragment fragment;

	MsgFooterLoadListener(GsdMsgListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		fragment.loadPage(fragment.pageIndex + 1);
	}
}
