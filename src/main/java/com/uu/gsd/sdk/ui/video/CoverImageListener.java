/*
 * Volley image callback that puts the loaded cover bitmap into the fragment's banner. A response
 * with a null bitmap, which Volley can deliver immediately before the real load, is skipped.
 * Errors are ignored.
 */
package com.uu.gsd.sdk.ui.video;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class CoverImageListener implements ImageLoader.ImageListener {

	private GsdVideo314Fragment fragment;

	CoverImageListener(GsdVideo314Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		if (response.getBitmap() != null) {
			fragment.banner.setImageBitmap(response.getBitmap());
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
