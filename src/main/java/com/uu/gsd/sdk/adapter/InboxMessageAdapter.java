/*
 * Binds inbox message rows on top of SimpleListAdapter. Each bind looks up the content, title,
 * time, red-dot and avatar views by resource name through the holder, then fills them from a
 * TopicMessage. Item ids are the row positions.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.TopicMessage;
import com.uu.gsd.sdk.view.XCRoundRectImageView;

public final class InboxMessageAdapter extends SimpleListAdapter {

    public InboxMessageAdapter(Context context, int res) {
        super(context, res);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final void bindView(ItemViewHolder holder, Object obj, int position) {
        TopicMessage topic = (TopicMessage)obj;
        TextView content = (TextView)holder.findView(MR.getIdByIdName(context, "gsd_msgbox_item_content"));
        TextView title = (TextView)holder.findView(MR.getIdByIdName(context, "title_inbox"));
        TextView time = (TextView)holder.findView(MR.getIdByIdName(context, "gsd_adapter_item_time"));
        View unread = holder.findView(MR.getIdByIdName(context, "iv_red_point"));
        XCRoundRectImageView head = (XCRoundRectImageView)holder.findView(MR.getIdByIdName(context, "gsd_topic_item_creator_head"));
        // A null item leaves the recycled row showing whatever it was last bound with.
        if (topic != null) {
            content.setText(topic.content);
            title.setText(topic.title);
            time.setText(topic.time);
            head.setHeadImageUrl(topic.headUrl);
            // 1 marks an unread message
            if (topic.unreadFlag == 1) {
                unread.setVisibility(View.VISIBLE);
            }
            else {
                unread.setVisibility(View.GONE);
            }
        }
    }
}
