/*
 * Shows topics as rows of an image and a title. getView inflates a row only when no recycled view
 * is given and caches its image and title views in a TopicViewHolder kept in the view tag. On
 * every call it binds the TopicItem at that position, passing the item's url to the image view and
 * its title to the text view.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.TopicItem;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import java.util.List;

import obfuse.NPStringFog;

public final class TopicListAdapter extends BaseAdapter
{

    /**
     * Must be non-null, since getCount and getItem call it without the null checks
     * FriendListAdapter makes.
     */
    private List items;
    private Context context;

    public TopicListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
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

    final class TopicViewHolder {
        GsdNetworkImageView image;
        TextView title;

        public TopicViewHolder() {

        }

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TopicViewHolder holder = null;


        // A null convertView means a new row; a recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new TopicViewHolder();
            view = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
            holder.image = (GsdNetworkImageView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
            holder.title = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
            view.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }

        TopicItem r = (TopicItem) getItem(position);
        // Every entry must be a TopicItem, as the cast above requires.
        holder.image.setTopicListImageUrl(r.url);
        holder.title.setText(r.title);
        return view;
    }

}
