/*
 * Does the same as the second button's handler: the clicked position picks the member from items,
 * and the confirm dialog opens for that member.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.MemberItem;

/** The unfollow button of a followed member: asks first. */
final class GsdPraiseThirdClickListener implements AdapterView.OnItemClickListener {
	private GsdPraiseListFragment fragment;

	GsdPraiseThirdClickListener(GsdPraiseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.showConfirmDialog(fragment.items.get(position));
	}
}
