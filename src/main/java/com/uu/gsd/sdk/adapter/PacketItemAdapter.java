/*
 * Binds red-packet rows on top of SimpleListAdapter: each bind finds the icon, unread dot, date
 * and name views by resource name and fills them from a RedPacket.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.RedPacket;

public final class PacketItemAdapter extends SimpleListAdapter {

    public PacketItemAdapter(Context context, int res) {
        super(context, res);
    }

    @Override
    public final void bindView(ItemViewHolder holder, Object obj, int position) {
        RedPacket redPacket = (RedPacket)obj;
        ImageView icon = (ImageView)holder.findView(MR.getIdByIdName(context, "gsd_img_type"));
        View unread = holder.findView(MR.getIdByIdName(context, "gsd_iv_red_point"));
        TextView date = (TextView)holder.findView(MR.getIdByIdName(context, "gsd_tv_create_date"));
        TextView name = (TextView)holder.findView(MR.getIdByIdName(context, "gsd_tv_name"));
        // A null item leaves the recycled row's earlier content in place.
        if (redPacket != null) {
            date.setText(redPacket.createDate);
            name.setText(redPacket.name);
            // Type 3 gets the yellow packet image; every other type, for example 1, gets the round
            // red image.
            if (redPacket.type != 3) {
                icon.setImageResource(MR.getIdByDrawableName(context, "gsd_red_packets_img_round"));
            }
            else {
                icon.setImageResource(MR.getIdByDrawableName(context, "gsd_yellow_packets_img"));
            }
            // Both branches set visibility because a recycled row keeps the dot state of the
            // packet it last showed.
            if (redPacket.read) {
                //已读
                unread.setVisibility(View.GONE);
            }
            else {
                //未读
                unread.setVisibility(View.VISIBLE);
            }
        }
    }
}
