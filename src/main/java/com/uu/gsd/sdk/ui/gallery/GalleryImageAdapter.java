/*
 * Fills the grid from the shared SelectionHolder, so after notifyDataSetChanged it shows whatever
 * is picked now. Positions below the picked count map to paths. The position after them exists
 * only while fewer than MAX_COUNT are picked; it maps to null and becomes the add cell.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.GlideImageLoader;

import obfuse.NPStringFog;

/** The picked photos in a grid, and after them, while more can be picked, the cell that adds one. */
public class GalleryImageAdapter extends BaseAdapter {
	private final Context context;
	AddPictureListener listener;

	public GalleryImageAdapter(Context context) {
		this.context = context;
	}

	public final void setGalleryListener(AddPictureListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// With 3 picked the grid has 4 cells and the last is the add cell; with 9, MAX_COUNT, it
		// has 9 cells and no add cell.
		int count = SelectionHolder.getInstance().getSelectedCount();
		return count < SelectionHolder.MAX_COUNT ? count + 1 : count;
	}

	@Override
	public Object getItem(int position) {
		// null marks the add cell, and getView uses that to choose what to draw.
		return position < SelectionHolder.getInstance().getSelectedCount()
				? SelectionHolder.getInstance().getSelectedPaths().get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		String path = (String) getItem(position);
		if (path == null) {
			view.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
			view.setOnClickListener(new AddPictureClickListener(this));
		} else {
			GlideImageLoader.loadImage(path, view);
			// The listener is cleared because a recycled view may have been the add cell and would
			// otherwise still call onAddPicture.
			view.setOnClickListener(null);
		}
		return view;
	}
}
