/*
 * Feeds a notification list whose first row is a fixed header with four entries and unread badges,
 * followed by one row per NoticeItem. Positions are shifted by one: getCount adds the header, and
 * getItem returns items.get(position - 1), or null for the header. getView uses the view type to
 * inflate and cache either a HeaderViewHolder or a MessageViewHolder in the view tag. It then
 * binds the badges from the MsgUnReadInfo or the text from the notice. Taps on header entries
 * reach headerClickListener through HeaderForwardClickListener.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.data.MsgUnReadInfo;
import com.uu.gsd.sdk.data.NoticeItem;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import java.util.List;

import obfuse.NPStringFog;

public final class NotificationAdapter extends ContextListAdapter
{

    /**
     * Package-visible so HeaderForwardClickListener can read it at click time; while it is null,
     * header taps do nothing.
     */
    View.OnClickListener headerClickListener;

    public final void setHeaderClickListener(View.OnClickListener listener) {
        headerClickListener = listener;
    }
    /**
     * Holds the header row's views: four badge views, each driven by the matching unread count,
     * and four tappable entry views.
     */
    final class HeaderViewHolder {
        View firstBadge;
        View secondBadge;
        View thirdBadge;
        View fourthBadge;
        View firstEntry;
        View secondEntry;
        View thirdEntry;
        View fourthEntry;
    }

    /**
     * Looks up the child views of a message row once, when the row is inflated.
     */
    final class MessageViewHolder {

        TextView messageText;
        TextView userName;
        TextView hostText;
        TextView tokenText;
        GsdNetworkImageView headImage;
        TextView pathText;

        public MessageViewHolder(Context context, View view) {
            messageText = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
            userName = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
            hostText = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
            tokenText = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
            headImage = (GsdNetworkImageView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
            pathText = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
            MR.getViewByIdName(context, view, NPStringFog.decode(""));
        }
    }

    private List items;
    /**
     * Supplies the four unread counts; a null value hides every badge.
     */
    private MsgUnReadInfo unreadInfo;
    private Context context3;

    /**
     * Both the superclass and this class receive the list, and this class's own copy is the one
     * getCount, getItem and getView use.
     */
    public NotificationAdapter(Context context, List items, MsgUnReadInfo unreadInfo) {
        super(context, items);
        this.items = items;
        this.context3 = context;
        this.unreadInfo = unreadInfo;
    }

    @Override
    public final int getCount() {
        // A null list still gives one row, so the header is always shown.
        if (items == null) {
            return 1;
        }else {
            return items.size() + 1;
        }
    }

    @Override
    public final Object getItem(int position) {
        Object result = null;
        // Position 0 is the header and gets null; position n maps to index n - 1, so position 3
        // returns the third notice.
        if (position > 0) {
            result = items.get(position-1);
        }
        return result;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
    @Override
    public final int getItemViewType(int position) {
        // Type 0 is the header and type 1 is a message row, matching the two types reported by
        // getViewTypeCount.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int type = getItemViewType(position);
        switch (type) {
        case 0:
            HeaderViewHolder holder = null;
            if (convertView == null) {
                holder = new HeaderViewHolder();
                view = LayoutInflater.from(context3).inflate(MR.getIdByLayoutName(context3, NPStringFog.decode("")), null);
                holder.firstBadge = MR.getViewByIdName(context3, view, NPStringFog.decode(""));
                holder.secondBadge = MR.getViewByIdName(context3, view, NPStringFog.decode(""));
                holder.thirdBadge = MR.getViewByIdName(context3, view, NPStringFog.decode(""));
                holder.fourthBadge = MR.getViewByIdName(context3, view, NPStringFog.decode(""));
                holder.firstEntry = MR.getViewByIdName(context3, view, NPStringFog.decode(""));
                holder.secondEntry = MR.getViewByIdName(context3, view, NPStringFog.decode(""));
                holder.thirdEntry = MR.getViewByIdName(context3, view, NPStringFog.decode(""));
                holder.fourthEntry = MR.getViewByIdName(context3, view, NPStringFog.decode(""));

                // In the test English build the second entry is hidden, although its badge is
                // still updated below.
                if (GsdSdkPlatform.IS_TEST_ENGLISH_VERSION) {
                    holder.secondEntry.setVisibility(View.GONE);
                }

                // The tag tells the header click listener which entry was tapped
                holder.firstEntry.setTag(0);
                holder.secondEntry.setTag(1);
                holder.thirdEntry.setTag(2);
                holder.fourthEntry.setTag(3);
                // Each entry gets its own forwarder, and all of them end at the same
                // headerClickListener, which receives the tapped view.
                holder.firstEntry.setOnClickListener(createItemClickListener());
                holder.secondEntry.setOnClickListener(createItemClickListener());
                holder.thirdEntry.setOnClickListener(createItemClickListener());
                holder.fourthEntry.setOnClickListener(createItemClickListener());


                view.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }

            // Badges are reset on every bind, not only at inflation, so a recycled header shows
            // the current counts.
            if (unreadInfo == null) {
                holder.fourthBadge.setVisibility(View.GONE);
                holder.secondBadge.setVisibility(View.GONE);
                holder.thirdBadge.setVisibility(View.GONE);
                holder.firstBadge.setVisibility(View.GONE);
            }else {
                // A badge shows only for a count above zero; zero or a negative count hides it.
                if (unreadInfo.firstUnreadCount > 0) {
                    holder.firstBadge.setVisibility(View.VISIBLE);
                }else {
                    holder.firstBadge.setVisibility(View.GONE);
                }
                if (unreadInfo.secondUnreadCount > 0) {
                    holder.secondBadge.setVisibility(View.VISIBLE);
                }else {
                    holder.secondBadge.setVisibility(View.GONE);
                }
                if (unreadInfo.thirdUnreadCount > 0) {
                    holder.thirdBadge.setVisibility(View.VISIBLE);
                }else {
                    holder.thirdBadge.setVisibility(View.GONE);
                }
                if (unreadInfo.fourthUnreadCount > 0) {
                    holder.fourthBadge.setVisibility(View.VISIBLE);
                }else {
                    holder.fourthBadge.setVisibility(View.GONE);
                }
            }


            break;
        case 1:
            MessageViewHolder holder2 = null;

            if (convertView == null) {
                view = View.inflate(context3, MR.getIdByLayoutName(context3, NPStringFog.decode("")), null);
                holder2 = new MessageViewHolder(context3,view);
                view.setTag(holder2);
            }else {
                holder2 = (MessageViewHolder) convertView.getTag();
            }

            NoticeItem info = (NoticeItem) getItem(position);
            // Binding is skipped when the list holds null at this position.
            if (info != null) {
                GsdUser user = SdkSession.getInstance().getUser();
                // The current user's nickname is filled in only when a session user exists; the
                // message text is set in both branches.
                if (user != null) {
                    holder2.userName.setText(user.nickname);
                    // The content is parsed as HTML, so its markup is rendered as styled text.
                    holder2.messageText.setText(Html.fromHtml(info.content));
                }else {
                    holder2.messageText.setText(Html.fromHtml(info.content));
                }

                holder2.pathText.setText(info.title);
                holder2.headImage.setHeadImageUrl(info.iconUrl);
                // The time is shown after a fixed prefix string.
                holder2.hostText.setText(NPStringFog.decode("") + info.time);
                holder2.tokenText.setText(info.url);
            }
            break;
        default:
            break;
        }
        return view;
    }

    /**
     * Builds a new forwarder on each call; the forwarder holds only this adapter and reads
     * headerClickListener when clicked.
     */
    private View.OnClickListener createItemClickListener() {
        return new HeaderForwardClickListener(this);
    }




}
