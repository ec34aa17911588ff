/*
 * Supplies the cells of a grid of picked images, held as Bitmaps. While the list has fewer than
 * three images, one extra trailing cell shows a drawable looked up through MR. Each cell is
 * inflated once, sized to 50 by 50 dp, and reused through a ViewHolder kept in the view's tag. The
 * constructor keeps the caller's list itself, so items the caller adds appear after
 * notifyDataSetChanged.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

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

import obfuse.NPStringFog;

public final class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public ImageGridAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // One extra trailing cell is shown until the list holds three images
        if (this.items.size() == 3) {
            return this.items.size();
        }
        // For example, two images give three cells: indexes 0 and 1 show images and index 2 is the
        // trailing cell.
        return this.items.size() + 1;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        // Only indexes below items.size() have a backing entry; the trailing cell has none.
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View itemView;
        if (view == null) {
            // The cell is inflated with a null parent, so the layout params set below are what
            // give it its 50 dp size.
            ViewHolder newHolder = new ViewHolder((byte) 0);
            itemView = LayoutInflater.from(this.context).inflate(MR.getIdByLayoutName(this.context, NPStringFog.decode("")), null);
            newHolder.image = (SquareXCRoundImageView) MR.getViewByIdName(this.context, itemView, NPStringFog.decode(""));
            itemView.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.dpToPx(this.context, 50.0f), DisplayUtil.dpToPx(this.context, 50.0f)));
            itemView.setTag(newHolder);
            viewHolder = newHolder;
        } else {
            viewHolder = (ViewHolder) view.getTag();
            itemView = view;
        }
        // An index equal to the list size is the trailing cell rather than an image.
        if (i == this.items.size()) {
            if (this.items.size() == 3) {
                viewHolder.image.setVisibility(View.GONE);
            } else {
                viewHolder.image.setImageResource(MR.getIdByDrawableName(this.context, NPStringFog.decode("")));
            }
        } else {
            // Visibility is reset here because a reused cell may have been hidden earlier as the
            // trailing cell.
            viewHolder.image.setVisibility(View.VISIBLE);
            viewHolder.image.setImageBitmap((Bitmap) this.items.get(i));
        }
        return itemView;
    }

    /**
     * Holds the image view of one cell so that reuse skips a second lookup through MR.
     */
    final class ViewHolder {
        public SquareXCRoundImageView image;

        private ViewHolder() {
        }

        /* synthetic */ ViewHolder(byte b) {
            this();
        }
    }
}
