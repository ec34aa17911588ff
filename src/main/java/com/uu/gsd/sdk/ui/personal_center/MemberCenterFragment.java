/*
 * Shows member-center info: avatar, name, card text, subtitle, an image, a score line and a topic
 * grid. onCreateView only finds the views and wires the back and action buttons. onActivityCreated
 * uses an argument to decide whether to request member info now, and it attaches the topic adapter
 * over the items list in every case. bindMemberInfo fills the views from the reply's data object
 * and appends its topics to that same list, so the grid shows them after notifyDataSetChanged.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.TopicListAdapter;
import com.uu.gsd.sdk.client.CardRequests;
import com.uu.gsd.sdk.data.TopicItem;
import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberCenterFragment extends BaseFragment {

	/**
	 * Read from a boolean argument; it stays false when there are no arguments or the key is
	 * absent.
	 */
	private boolean loadOnStart;
	private GridView topicGrid;
	List items = new ArrayList();
	TopicListAdapter gridAdapter;

	GsdNetworkImageView avatarImage;
	TextView nameText, cardText, subtitleText;

	GsdNetworkImageView imageView;
	TextView scoreText;
	View actionView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(
				MR.getIdByLayoutName(context, NPStringFog.decode("")),
				container, false);
		avatarImage = (GsdNetworkImageView) findView(NPStringFog.decode(""));
		nameText = (TextView) findView(NPStringFog.decode(""));
		cardText = (TextView) findView(NPStringFog.decode(""));
		subtitleText = (TextView) findView(NPStringFog.decode(""));
		imageView = (GsdNetworkImageView) findView(NPStringFog.decode(""));
		scoreText = (TextView) findView(NPStringFog.decode(""));
		actionView = findView(NPStringFog.decode(""));
		topicGrid = (GridView) findView(NPStringFog.decode(""));

		((TextView) findView(NPStringFog.decode("")))
				.setText(MR
						.getStringByName(context, NPStringFog.decode("")));
		findView(NPStringFog.decode("")).setOnClickListener(
				new MemberCenterBackClickListener(this));
		actionView.setOnClickListener(new MemberCenterClickListener(this));
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			loadOnStart = args.getBoolean(NPStringFog.decode(""), false);
		}
		if (loadOnStart) {
			// The action view stays hidden while member info is fetched and is shown when no fetch
			// is made.
			actionView.setVisibility(View.INVISIBLE);
			showLoading();
			CardRequests.getInstance(context).getMemberInfo(
					new MemberCenterLoadListener(this, context));
		} else {
			actionView.setVisibility(View.VISIBLE);
		}
		// The adapter wraps the same items list that bindMemberInfo appends to.
		gridAdapter = new TopicListAdapter(context, items);
		topicGrid.setAdapter(gridAdapter);
	}

	static void bindMemberInfo(MemberCenterFragment fragment, JSONObject json) {
		JSONObject data = json.optJSONObject(NPStringFog.decode(""));
		fragment.avatarImage.setTopicDetailImageUrl(data.optString(NPStringFog.decode("")));
		// Missing keys leave these texts blank through the fallback value.
		fragment.nameText.setText(data.optString(NPStringFog.decode(""), ""));
		fragment.cardText.setText(data.optString(NPStringFog.decode(""), ""));
		fragment.subtitleText.setText(data.optString(NPStringFog.decode(""), ""));
		fragment.imageView.setTopicDetailImageUrl(data.optString(NPStringFog.decode("")));
		// optInt yields 0 for a missing key; values 500 and 320 give a difference of 180, which
		// goes into the score HTML together with the name.
		int difference = data.optInt(NPStringFog.decode(""))
				- data.optInt(NPStringFog.decode(""));
		String name = data.optString(NPStringFog.decode(""));
		String html;
		// The device locale's country selects one of two HTML templates, and both embed the same
		// difference and name.
		if (fragment.getResources().getConfiguration().locale.getCountry()
				.equals(NPStringFog.decode("")))
			html = NPStringFog.decode("") + difference + NPStringFog.decode("")
					+ name + NPStringFog.decode("");
		else
			html = NPStringFog.decode("") + difference + NPStringFog.decode("")
					+ name + NPStringFog.decode("");
		fragment.scoreText.setText(Html.fromHtml(html));
		JSONArray list = data.optJSONArray(NPStringFog.decode(""));
		if (list.length() > 0) {
			// Topics are appended rather than replacing the list, so a second call adds to the
			// grid's existing items; an empty array leaves the grid unchanged.
			fragment.items.addAll(TopicItem.parseList(list));
			fragment.gridAdapter.notifyDataSetChanged();
		}
	}

	static GsdNeedRefreshListener getRefreshListener(MemberCenterFragment fragment) {
		return null;
	}

}
