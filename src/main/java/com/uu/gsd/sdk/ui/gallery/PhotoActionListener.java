/*
 * Set on PhotoGridAdapter and PhotoPagerDialog. Both call onPhotoSelectionChanged and then
 * onSelectionChanged after a toggle that changed something.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.view.View;

/** What happens to the photos of the album: one is tapped, one is picked or left, the pick is done. */
public interface PhotoActionListener {
	void onPhotoClick(View view, int position);

	void onPhotoSelectionChanged(int position);

	void onSelectionChanged();

	void onConfirm();
}
