/*
 * AllPhotosLoadCallback implements it to fill the grid of all photos.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.util.SparseArray;

/** Told the albums of the device once they are read; album 0 holds every photo. */
public interface DirectoryCallback {
	void onLoaded(SparseArray<PhotoDirectory> directories);
}
