/*
 * Fills each cell's image view from a GsdPlayerPhoto, using a held bitmap first and otherwise the
 * thumbnail URL. The extra cell has no photo and shows a fixed drawable.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import java.util.List;

import obfuse.NPStringFog;

/**
 * A player's photos in a grid. In the user's own profile (mode 0) an add cell follows the photos.
 */
public final class PlayerPhotoAdapter extends BaseAdapter {
	private Context context;
	private List photos;
	private int mode;

	public PlayerPhotoAdapter(Context context, List photos, int mode) {
		this.context = context;
		this.photos = photos;
		this.mode = mode;
	}

	@Override
	public final int getCount() {
		// For example, 4 photos in mode 0 give 5 cells, the last at position 4.
		return mode == 0 ? photos.size() + 1 : photos.size();
	}

	@Override
	public final Object getItem(int position) {
		// Positions past the photos, such as the add cell, return null.
		return position < photos.size() ? photos.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null root, so the layout root's own params are dropped and the grid
			// supplies default ones.
			convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
		}
		// Looked up on every call, since no holder is kept.
		GsdNetworkImageView imageView = (GsdNetworkImageView) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
		GsdPlayerPhoto photo = (GsdPlayerPhoto) getItem(position);
		if (photo == null) {
			imageView.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
		} else if (photo.getBitmap() != null) {
			imageView.setImageBitmap(photo.getBitmap());
		} else {
			imageView.setTopicListImageUrl(photo.getThumbUrl());
		}
		return convertView;
	}
}
