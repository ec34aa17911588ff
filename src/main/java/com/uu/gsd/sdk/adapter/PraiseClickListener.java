package com.uu.gsd.sdk.adapter;

import android.view.View;

final class PraiseClickListener implements View.OnClickListener {
	private PhotoGrid owner;

	PraiseClickListener(PhotoGrid owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onPraiseClick();
		}
	}
}
