/*
 * Stores a loaded pendant bitmap on its XCRoundRectImageView and redraws it; a load error changes
 * nothing.
 */
package com.uu.gsd.sdk.view;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/** Draws the loaded pendant over the head image. */
final class PendantImageListener implements ImageLoader.ImageListener {
	private XCRoundRectImageView owner;

	PendantImageListener(XCRoundRectImageView owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		Bitmap bitmap = response.getBitmap();
		// Volley may answer at once with no bitmap while the image still loads; that answer is
		// skipped, and postInvalidate works from any thread.
		if (bitmap != null) {
			owner.pendantBitmap = bitmap;
			owner.postInvalidate();
		}
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
	}
}
