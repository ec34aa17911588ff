/*
 * Adapts RedEnvelopeView to GsdTopicListFragment. View lookup and the loading indicator are
 * delegated to the fragment, and a URL opens as a web view fragment added on top of it.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.ui.GsdWebViewFragment;

import obfuse.NPStringFog;

final class TopicListPage extends RedEnvelopeView {

	private GsdTopicListFragment fragment;

	TopicListPage(GsdTopicListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	final View findView(String idName) {
		return fragment.findView(idName);
	}

	@Override
	final void openUrl(String url) {
		GsdWebViewFragment.Builder webViewFragment = new GsdWebViewFragment.Builder();
		webViewFragment.setTitle(NPStringFog.decode(""));
		webViewFragment.setUrl(url);
		fragment.addFragment(webViewFragment.build());
	}

	@Override
	final void showLoading() {
		fragment.showLoading();
	}

	@Override
	final void hideLoading() {
		fragment.dismissLoading();
	}

	/**
	 * Returns the simple class name of GsdTopicDetailFragment as the id for requests made by this
	 * view.
	 */
	@Override
	final String getRequestId() {
		return GsdTopicDetailFragment.class.getSimpleName();
	}

}
