/*
 * Shows a list of strings as centered TextViews, one per cell.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 视频标签网格，每格一个标签名，标签名存于格子的 tag
 */
public final class VideoGridAdapter extends BaseAdapter {

    private List items;
    private Context context;

    public VideoGridAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    public final int getCount() {
        // A null list counts as empty and gives no cells.
        return items == null ? 0 : items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Reuses the recycled cell only when it is a TextView; anything else is replaced by a new
        // one.
        TextView textView = view instanceof TextView ? (TextView) view : new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Items must be Strings; otherwise the cast throws ClassCastException.
        String name = (String) items.get(position);
        textView.setText(name);
        textView.setTag(name);
        return textView;
    }
}
