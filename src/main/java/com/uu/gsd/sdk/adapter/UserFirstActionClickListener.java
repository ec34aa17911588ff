/*
 * Reports a tap to AttentionUserAdapter.firstClickListener as an item click at the bound position,
 * with null parent and view and id 0.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class UserFirstActionClickListener implements View.OnClickListener {

	private AttentionUserAdapter owner;

	private int position;

	UserFirstActionClickListener(AttentionUserAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		if (owner.firstClickListener!=null) {
			owner.firstClickListener.onItemClick(null, null, position, 0);
		}
		
	}

}
