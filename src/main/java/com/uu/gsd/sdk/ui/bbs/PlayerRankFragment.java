/*
 * Inflates a layout looked up by name and binds the ranks list to a PlayerRankAdapter on a
 * ListView found by tag. It then shows the loading indicator and requests page 1 of the leader
 * board. PlayerRankLoadListener fills ranks and hides the indicator.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.PlayerRankAdapter;
import com.uu.gsd.sdk.client.ForumClient;

import java.util.ArrayList;

import obfuse.NPStringFog;

/**
 * The forum's player rank: the leader board's first page in a list.
 */
public class PlayerRankFragment extends BaseFragment {
	/**
	 * Shared with the adapter, so the listener changes this list in place and then notifies the
	 * adapter.
	 */
	ArrayList ranks = new ArrayList();
	PlayerRankAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
		adapter = new PlayerRankAdapter(context, ranks);
		((ListView) contentView.findViewWithTag(NPStringFog.decode(""))).setAdapter(adapter);
		showLoading();
		ForumClient.getInstance(context).getSwordLeaderBoards(this, 1, new PlayerRankLoadListener(this, context));
		return contentView;
	}
}
