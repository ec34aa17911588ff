/*
 * Footer load-more handler: for one specific tag name it only marks the last page; otherwise it
 * advances fragment.page and requests that page in append mode 1. When page is still 0 it just
 * refreshes the header without loading.
 */
package com.uu.gsd.sdk.ui.special;

import com.uu.gsd.sdk.view.RefreshGridView;

import obfuse.NPStringFog;

final class LoadMoreListener implements RefreshGridView.FooterLoadListener {
	private SpecArticleDetailFragment fragment;
	
	LoadMoreListener(SpecArticleDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onLoad() {
		if(fragment.tagName.equals(NPStringFog.decode(""))) {
			fragment.listView.setLoadLastPage();
		} else {
			if (fragment.page == 0) {
				fragment.listView.updateHeaderState();
				return;
			}
			fragment.page++;
			fragment.loadComments(fragment.articleId, fragment.page, 1);
		}
	}

}
