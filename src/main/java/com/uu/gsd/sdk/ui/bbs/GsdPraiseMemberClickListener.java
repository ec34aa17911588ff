/*
 * A row click handler that passes the member at the clicked position to the fragment's
 * followMember. The position is used directly as the index into items, so no header rows may shift
 * it.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.MemberItem;

/** The follow button of a member who is not followed yet. */
final class GsdPraiseMemberClickListener implements AdapterView.OnItemClickListener {
	private GsdPraiseListFragment fragment;

	GsdPraiseMemberClickListener(GsdPraiseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.followMember(fragment.items.get(position));
	}
}
