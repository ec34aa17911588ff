package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private GsdVideoPlayActivity activity;

	BackClickListener(GsdVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
