/*
 * Opens a topic detail fragment for a tapped row of the topic list and passes the article's title
 * as its only argument.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.GsdArticle;

import obfuse.NPStringFog;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {

	private GsdTopicListFragment fragment;

	TopicItemClickListener(GsdTopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions are one ahead of the adapter index, so a tap at position 1 reads item 0. A
		// null article, or one with an empty title, is ignored.
		GsdArticle article = (GsdArticle) fragment.adapter.getItem(position - 1);
		if (article == null || TextUtils.isEmpty(article.title)) {
			return;
		}

		GsdTopicDetailFragment topicDetailFragment = new GsdTopicDetailFragment();
		Bundle args = new Bundle();
		args.putString(NPStringFog.decode(""), article.title);
		topicDetailFragment.setArguments(args);
		fragment.addFragment(topicDetailFragment);
	}

}
