/*
 * Opens a topic's detail page when a row of the topic list is tapped, passing the article's title
 * in the arguments Bundle.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.ui.bbs.GsdTopicDetailFragment;

import obfuse.NPStringFog;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {
	private GsdMainTopicFragment fragment;

	TopicItemClickListener(GsdMainTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position 0 is the list header
		if (position > 0) {
			// Rows are shifted by the header, so tapping position 3 reads items index 2.
			GsdArticle article = (GsdArticle) fragment.items.get(position - 1);
			// A new detail fragment is built for each tap and pushed on top with addFragment.
			GsdTopicDetailFragment detail = new GsdTopicDetailFragment();
			Bundle args = new Bundle();
			args.putString(NPStringFog.decode(""), article.title);
			detail.setArguments(args);
			fragment.addFragment(detail);
		}
	}
}
