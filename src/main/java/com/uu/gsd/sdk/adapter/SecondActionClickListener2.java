package com.uu.gsd.sdk.adapter;

import android.view.View;

final class SecondActionClickListener2 implements View.OnClickListener {

	private UserListAdapter2 owner;

	private int position;

	SecondActionClickListener2(UserListAdapter2 owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		if (owner.secondClickListener!=null) {
			owner.secondClickListener.onItemClick(null, null, position, 0);
		}
		
	}

}
