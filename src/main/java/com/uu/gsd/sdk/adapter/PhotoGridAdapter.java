/*
 * Fills a grid with picked photos, given as Bitmaps, with one 50dp square cell per photo. A
 * trailing add-photo cell is shown until the list holds three. getCount and getView agree on this
 * layout: the cell whose position equals the photo count is the add cell.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.view.SquareXCRoundImageView;

import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {
    /**
     * Holds the cell's image view, stored as the cell's tag so that recycled cells skip the
     * lookup.
     */
    final class PhotoHolder {
        public SquareXCRoundImageView image;
    }
    private Context context;
    private List photos;

    public PhotoGridAdapter(Context context, List array) {
        this.context = context;
        this.photos = array;
    }

    // at most 3 photos; below that an extra "add photo" cell is shown
    @Override
    public final int getCount() {
        // For example, 2 photos give 3 cells with the add cell last, and 3 photos give exactly 3
        // cells with no add cell.
        if (photos.size() == 3) {
            return photos.size();
        }
        return photos.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        // Valid only for photo positions: the add cell's position is one past the end of the list.
        return photos.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PhotoHolder holder = null;
        if (convertView == null) {
            holder = new PhotoHolder();
            convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_item_user_center_photo_grid_adapter"), null);
            holder.image = (SquareXCRoundImageView) MR.getViewByIdName(context, convertView, "gsd_iv_main");
            // Fixes each cell at 50dp by 50dp, converted to pixels. AbsListView params are used
            // because the cell was inflated without a parent.
            convertView.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.dipToPx(context, 50.0F), DisplayUtil.dipToPx(context, 50.0F)));
            convertView.setTag(holder);
        }
        else {
            holder = (PhotoHolder) convertView.getTag();
        }
        
        if (position == photos.size()) {
            if (photos.size() == 3) {
                holder.image.setVisibility(View.GONE);
            }
            else {
                holder.image.setImageResource(MR.getIdByDrawableName(context, "gsd_icon_add_photo"));
            }
        }
        else {
            // Visibility is restored because a recycled cell may have been hidden.
            holder.image.setVisibility(View.VISIBLE);
            // Elements must be Bitmaps, or this cast throws.
            holder.image.setImageBitmap((Bitmap) photos.get(position));
        }
        
        return convertView;
    }
}
