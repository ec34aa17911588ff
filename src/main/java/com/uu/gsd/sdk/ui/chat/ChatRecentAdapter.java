/*
 * Binds one recent-conversation row. It resolves the name, time, latest-message, count and head
 * views by resource name through MR, then fills them from a GsdChatRecent. The latest message is
 * summarised from its first element: text is shown as is, and images, files, sounds and other
 * types get fixed labels. The badge number is read from the item's timestamp field.
 */
package com.uu.gsd.sdk.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMTextElem;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.SimpleListAdapter;
import com.uu.gsd.sdk.data.GsdChatRecent;
import com.uu.gsd.sdk.utils.DateUtil;
import com.uu.gsd.sdk.view.HeadImageView;

import obfuse.NPStringFog;

/**
 * 最近联系人（会话）列表适配器
 */
public class ChatRecentAdapter extends SimpleListAdapter {

    private static final String TAG = "";

    private Context context;

    public ChatRecentAdapter(Context context, int resId) {
        super(context, resId);

        this.context = context;
    }

    @Override
    public final void bindView(ItemViewHolder holder, Object item, int position) {
        GsdChatRecent recent = (GsdChatRecent) item;

        // Ids are resolved by name on every bind, so the row layout must define views with exactly
        // these names.
        TextView nameText = (TextView) holder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
        TextView timeText = (TextView) holder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
        TextView latestMessageText = (TextView) holder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
        TextView countText = (TextView) holder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
        HeadImageView headImageView = (HeadImageView) holder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));

        // A null item leaves every view untouched.
        if (recent != null) {
            // A null or whitespace-only peerId falls back to a fixed label.
            nameText.setText(recent.peerId != null && !recent.peerId.trim().equals(NPStringFog.decode("")) ? recent.peerId : NPStringFog.decode(""));
            headImageView.setHeadAndPendant(recent.avatarUrl, recent.pendantUrl, true,
                    6, true);

            // Without a last message, the time and message views keep their previous text.
            if (recent.lastMessage != null) {
                String dateStr = DateUtil.formatTimestamp(recent.lastMessage.timestamp());
                timeText.setText(dateStr);

                // Only element 0 is inspected, so a message with several elements is summarised by
                // its first.
                TIMElem elem = recent.lastMessage.getElement(0);
                String lastMsgStr;
                if (elem == null) {
                    lastMsgStr = NPStringFog.decode("");
                } else if (elem.getType() == TIMElemType.Text) {
                    TIMTextElem textElem = (TIMTextElem) elem;
                    Log.d(TAG, NPStringFog.decode("") + textElem.getText());
                    lastMsgStr = textElem.getText();
                } else if (elem.getType() == TIMElemType.Image) {
                    lastMsgStr = NPStringFog.decode("");
                } else if (elem.getType() == TIMElemType.File) {
                    lastMsgStr = NPStringFog.decode("");
                } else if (elem.getType() == TIMElemType.Sound) {
                    lastMsgStr = NPStringFog.decode("");
                } else {
                    lastMsgStr = NPStringFog.decode("");
                }

                latestMessageText.setText(lastMsgStr);
            }

            // recent.timestamp drives the badge. Zero or less hides it but keeps its space
            // (INVISIBLE), and 1 to 99 shows the number, so 42 shows "42". Anything above 99 shows
            // a fixed text.
            if (recent.timestamp > 0) {
                countText.setVisibility(View.VISIBLE);

                if (recent.timestamp > 99) {
                    countText.setText(NPStringFog.decode(""));
                } else {
                    countText.setText("" + recent.timestamp);
                }
                countText.setTextColor(Color.BLACK);
            } else {
                countText.setVisibility(View.INVISIBLE);
            }
        }
    }

}
