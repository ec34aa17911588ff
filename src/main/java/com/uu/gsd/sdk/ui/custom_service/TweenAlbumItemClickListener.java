/*
 * Handles taps on TweenFragment's image grid. The cell just past the last bitmap adds an image
 * through the album and reports custom event 27. Any other cell opens a preview whose
 * TweenAlbumListener can delete the image at that position.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.utils.ValidateUtil;
import com.uu.gsd.sdk.view.AlbumPreviewDialog;

import obfuse.NPStringFog;

final class TweenAlbumItemClickListener implements AdapterView.OnItemClickListener {

	final TweenFragment fragment;

	TweenAlbumItemClickListener(TweenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Taps that ValidateUtil.isFastClick flags are ignored before any other check.
		if (ValidateUtil.isFastClick()) return;

		if (fragment.bitmaps.size() == position) {
			// Three or more attached paths block adding another, and a toast is shown instead.
			if (fragment.imagePaths.size() > 2) {
				ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
				return;
			}
			GsdSdkHelper.reportCustomEvent(27, null);
			DisplayUtil.openAlbum(fragment);
		} else {
			AlbumPreviewDialog dialog = new AlbumPreviewDialog(fragment.context, (Bitmap) fragment.bitmaps.get(position));
			dialog.setListener(new TweenAlbumListener(this, position));
			dialog.show();
		}
	}
}
