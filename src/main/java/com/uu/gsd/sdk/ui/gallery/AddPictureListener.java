/*
 * Implemented by the owner of a GalleryImageAdapter and set through setGalleryListener.
 */
package com.uu.gsd.sdk.ui.gallery;

/** Told when the cell that adds a picture is tapped. */
public interface AddPictureListener {
	void onAddPicture();
}
