package com.uu.gsd.sdk.adapter;

import android.view.View;

/**
 * Click handler for a user row's first action view. It forwards its bound position to the
 * adapter's listener and does nothing while no listener is set.
 */
final class UserFirstActionClick implements View.OnClickListener {
	private UserListAdapter holder;
	private int position;

	UserFirstActionClick(UserListAdapter adapter, int position) {
		this.holder = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (this.holder.listener != null)
			this.holder.listener.onFirstAction(this.position);
	}
}
