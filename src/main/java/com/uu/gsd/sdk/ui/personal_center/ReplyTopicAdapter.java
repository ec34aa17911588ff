/*
 * List adapter for the user's reply topics. Each row shows a head image with a pendant, a title,
 * the content, a formatted time and a count. Rows reuse inflated views through a holder kept in
 * the view tag, so the child views of a row are looked up only once. The pendant URL comes from
 * the current session user and is the same for every row.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.data.ReplyTopic;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.List;

import obfuse.NPStringFog;

public final class ReplyTopicAdapter extends BaseAdapter {

    /**
     * Backing list of ReplyTopic objects, held by reference, so changes made elsewhere show up
     * after a data-set-changed notification.
     */
    private List items;

    private Context context;

    public ReplyTopicAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyItemHolder holder;
        View view = convertView;
        // New rows inflate the layout by resource name and cache their child views in a holder on
        // the tag; recycled rows read the holder back.
        if (view == null) {
            holder = new ReplyItemHolder();
            view = LayoutInflater.from(context).inflate(
                    MR.getIdByLayoutName(context, NPStringFog.decode("")),
                    null);
            holder.headImage = (HeadImageView) MR.getViewByIdName(
                    context, view, NPStringFog.decode(""));
            holder.titleView = (TextView) MR.getViewByIdName(context, view,
                    NPStringFog.decode(""));
            holder.contentView = (TextView) MR.getViewByIdName(context,
                    view, NPStringFog.decode(""));
            holder.timeView = (TextView) MR.getViewByIdName(context, view,
                    NPStringFog.decode(""));
            holder.countView = (TextView) MR.getViewByIdName(context, view,
                    NPStringFog.decode(""));

            view.setTag(holder);
        } else {
            holder = (ReplyItemHolder) view.getTag();
        }

        ReplyTopic topic = (ReplyTopic) getItem(position);
        GsdUser user = SdkSession.getInstance().getUser();
        // Without a session user, a fixed fallback string is used as the pendant.
        String image = user != null ? user.pendantUrl : NPStringFog.decode("");
        holder.headImage.setHeadAndPendant(topic.avatar, image, true,
                5, true);
        holder.titleView.setText(topic.title);
        holder.contentView.setText(topic.content);
        // The topic time is inserted into a format string resource looked up by name.
        holder.timeView.setText(String.format(
                MR.getStringByName(context, NPStringFog.decode("")),
                topic.time));
        holder.countView.setText(topic.count);

        return view;
    }

    /**
     * Caches one row's child views so getView avoids repeated lookups on recycled rows.
     */
    final class ReplyItemHolder {
        HeadImageView headImage;

        TextView titleView;

        TextView contentView;

        TextView timeView;

        TextView countView;
    }
}
