/*
 * Reports a tap to AttentionUserAdapter.thirdClickListener as an item click at the bound position,
 * with null parent and view and id 0.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class UserThirdActionClickListener implements View.OnClickListener {

	private AttentionUserAdapter owner;

	private int position;

	UserThirdActionClickListener(AttentionUserAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		if (owner.thirdClickListener!=null) {
			owner.thirdClickListener.onItemClick(null, null, position, 0);
		}
		
	}

}
