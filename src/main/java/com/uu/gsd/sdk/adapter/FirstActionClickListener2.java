package com.uu.gsd.sdk.adapter;

import android.view.View;

final class FirstActionClickListener2 implements View.OnClickListener {

	private UserListAdapter2 owner;

	private int position;

	FirstActionClickListener2(UserListAdapter2 owner, int position) {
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
