/*
 * Shows a list of strings in an AdapterView, one inflated level row per string, with the string
 * written to the row's tv_num text view. Rows are recycled through a LevelHolder kept as the
 * view's tag.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;

import java.util.List;

public final class LevelTextAdapter extends BaseAdapter {

    private List items;
    private Context context;

    public LevelTextAdapter(List arrays, Context context) {
        this.items = arrays;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty instead of throwing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LevelHolder holder = null;
        
        if (convertView == null) {
            holder = new LevelHolder();
            // The row is inflated with no parent, so the layout root's own layout params are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_item_314_all_level"), null);
            holder.numText = (TextView) MR.getViewByIdName(context, convertView, "tv_num");
            convertView.setTag(holder);
        }
        else {
            holder = (LevelHolder) convertView.getTag();
        }
        
        // The cast assumes every element is a String; any other type throws ClassCastException
        // here.
        String item = (String) getItem(position);
        holder.numText.setText(item);
        
        return convertView;
    }

    /**
     * Caches the row's text view so that recycled rows skip the lookup by resource name.
     */
    final class LevelHolder {
        TextView numText;
    }
}
