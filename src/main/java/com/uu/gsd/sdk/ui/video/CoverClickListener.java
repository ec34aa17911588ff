/*
 * Opens GsdOnlyVideoPlayActivity for the video whose cover was tapped, passing videoInfo as an
 * extra. Taps do nothing until the video detail and its info have loaded.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Intent;
import android.view.View;

import obfuse.NPStringFog;

final class CoverClickListener implements View.OnClickListener {

	private GsdVideo314Fragment fragment;

	CoverClickListener(GsdVideo314Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.videoDetail == null || fragment.videoDetail.videoInfo == null) {
			return;
		}
		Intent intent = new Intent(fragment.context, GsdOnlyVideoPlayActivity.class);
		intent.putExtra(NPStringFog.decode(""), fragment.videoDetail.videoInfo);
		fragment.startActivity(intent);
	}
}
