package com.uu.gsd.sdk.adapter;

import android.view.View;

final class ThirdActionClickListener2 implements View.OnClickListener {

	private UserListAdapter2 owner;

	private int position;

	ThirdActionClickListener2(UserListAdapter2 owner, int position) {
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
