/*
 * Binds a ProgramInfo suggestion to a ranked row. The row gets an icon chosen by position, the
 * author in a formatted publisher line, the title, the tag in the like view, and an accept mark
 * when type is "2".
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.ProgramInfo;

public final class SuggestOnAcceptAdapter extends SimpleListAdapter {

    public SuggestOnAcceptAdapter(Context context, int res) {
        super(context, res);
    }

    @Override
    public final void bindView(ItemViewHolder holder, Object obj, int position) {
        // A null item skips all binding, so a recycled row keeps its previous icon, text and mark.
        ProgramInfo topic = (ProgramInfo) obj;
        TextView name = (TextView) holder.findView(MR.getIdByIdName(context, "tv_player_name"));
        TextView like = (TextView) holder.findView(MR.getIdByIdName(context, "gsd_tv_like_num"));
        TextView content = (TextView) holder.findView(MR.getIdByIdName(context, "tv_suggest_title"));
        ImageView prize = (ImageView) holder.findView(MR.getIdByIdName(context, "img_like"));
        // The accept mark is found as a plain View, since only its visibility changes.
        View accept = holder.findView(MR.getIdByIdName(context, "img_is_accept"));
        if (topic != null) {
            // Positions 0 and 1 use icons gsd_click_like_icon_0 and gsd_click_like_icon_1; every
            // later position shares gsd_click_like_icon_2.
            switch (position) {
                case 0:
                case 1:
                    // For example, position 1 gives gsd_click_like_icon_1, while position 7 falls
                    // to the default.
                    prize.setImageResource(MR.getIdByDrawableName(context, "gsd_click_like_icon_" + position));
                    break;
                default:
                    prize.setImageResource(MR.getIdByDrawableName(context, "gsd_click_like_icon_2"));
                    break;
            }
            // gsd_publisher is a format pattern that takes the user name.
            name.setText(String.format(MR.getStringByName(context, "gsd_publisher"), topic.author));
            content.setText(topic.title);
            // The tag is shown as given, with no formatting.
            like.setText(topic.tag);
            // 2 marks an accepted suggestion
            if ("2".equals(topic.type)) {
                // Both branches set visibility so that recycled rows do not keep the previous
                // row's mark.
                accept.setVisibility(View.VISIBLE);
            }
            else {
                accept.setVisibility(View.GONE);
            }
        }
    }
}
