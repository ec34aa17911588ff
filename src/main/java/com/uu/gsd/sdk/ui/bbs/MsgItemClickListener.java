/*
 * A row click handler that shifts the list position down by one and opens the notice at that
 * adapter index, if the adapter returns an item there.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;
import android.widget.AdapterView;

final class MsgItemClickListener implements AdapterView.OnItemClickListener {
	private GsdMsgListFragment fragment;

	MsgItemClickListener(GsdMsgListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list's own header comes first; the adapter's header row holds no notice
		if (fragment.adapter.getItem(position - 1) != null) {
			// For example, list position 3 opens adapter item 2.
			GsdMsgListFragment.openNoticeTopic(fragment, position - 1);
		}
	}
}
