/*
 * Shows chat friends as rows, each with a remark name and a head image, and lets a caller observe
 * taps on a row's click area. getView inflates a row only when no recycled view is given, caches
 * its child views in a FriendViewHolder kept in the view tag, and refills them from the
 * GsdChatFriend at that position on every call. Taps go through a PositionClickForward built from
 * this adapter and the row position.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdChatFriend;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.List;

import obfuse.NPStringFog;

public final class FriendListAdapter extends BaseAdapter
{

    private List friends;
    private Context context;
    /**
     * Read when rows are bound, so a listener set after rows are on screen reaches only rows bound
     * later.
     */
    AdapterView.OnItemClickListener itemClickListener;

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public FriendListAdapter(Context context, List friends) {
        this.friends = friends;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return friends == null ? 0 : friends.size();
    }

    @Override
    public final Object getItem(int position) {
        return friends == null ? null : (GsdChatFriend)friends.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        FriendViewHolder holder = null;
        // A null convertView means a fresh row; a recycled row already carries its holder in the
        // tag set just below.
        if (convertView == null) {
            holder = new FriendViewHolder();
            view = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
            holder.name = (TextView) view.findViewWithTag(NPStringFog.decode(""));
            holder.headImage = (HeadImageView)view.findViewWithTag(NPStringFog.decode(""));
            holder.clickArea = MR.getViewByIdName(context, view, NPStringFog.decode(""));
            view.setTag(holder);
        }else {
            holder = (FriendViewHolder) convertView.getTag();
        }

        GsdChatFriend friend = (GsdChatFriend) getItem(position);
        if (friend != null) {
            holder.name.setText(friend.remark);
            // The remark becomes the row text, while nickname and avatar go to the head image.
            holder.headImage.setHeadAndPendant(friend.nickname, friend.avatar, true, 5, true);
        }
        if (itemClickListener != null) {
            // A new forwarder is made on each bind, so a recycled row reports its current position
            // rather than the one it had before.
            holder.clickArea.setOnClickListener(new PositionClickForward(this, position));
        }
        return view;
    }


    final static class FriendViewHolder {
        TextView name;
        HeadImageView headImage;
        View clickArea;
    }

}
