/*
 * Binds each path to the cell's photo and mark views, found by resource name through MR. Taps go
 * to PhotoCellClickListener, which reports them to the PhotoActionListener.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.content.Context;
import android.widget.ImageView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.SimpleListAdapter;
import com.uu.gsd.sdk.util.GlideImageLoader;

import obfuse.NPStringFog;

/** The photos of the album in a grid, each with its pick mark. */
final class PhotoGridAdapter extends SimpleListAdapter {
	PhotoActionListener listener;

	PhotoGridAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	final void setPhotoActionListener(PhotoActionListener listener) {
		this.listener = listener;
	}

	@Override
	public final void bindView(ItemViewHolder holder, Object data, int position) {
		String path = (String) data;
		ImageView photo = (ImageView) holder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
		ImageView mark = (ImageView) holder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
		GlideImageLoader.loadImage(path, photo);
		// The mark is set from SelectionHolder on every bind, so a recycled cell never shows an
		// earlier pick.
		mark.setSelected(SelectionHolder.getInstance().isSelected(path));
		// Fresh listeners on every bind carry the current position, so a recycled cell never
		// reports an old one.
		photo.setOnClickListener(new PhotoCellClickListener(this, position, false));
		mark.setOnClickListener(new PhotoCellClickListener(this, position, true));
	}
}
