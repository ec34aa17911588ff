/*
 * Opens the member center for a tapped praise row and passes a callback bound to that row's member
 * item, so that a follow change made there can update the row.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.MemberItem;

final class GsdPraiseItemClickListener implements AdapterView.OnItemClickListener {
	final GsdPraiseListFragment fragment;

	GsdPraiseItemClickListener(GsdPraiseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// List position n maps to items index n-1, so position 1 selects the first item.
		int index = position - 1;
		if (index < fragment.items.size()) {
			MemberItem praise = fragment.items.get(index);
			fragment.openMemberCenter(praise, new GsdPraiseStateCallback(this, praise));
		}
	}
}
