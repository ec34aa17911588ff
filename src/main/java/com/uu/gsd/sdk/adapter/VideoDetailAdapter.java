/*
 * Builds every row in code as a vertical LinearLayout of plain TextViews, new on each getView, and
 * forwards author, follow and like taps to an ActionListener. The video and the comment list are
 * held by reference, so changes to their contents show once the list calls getView again.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.data.BannerItem;
import com.uu.gsd.sdk.data.GsdVideoInfo;

import java.util.List;

/**
 * 视频详情：第一行是视频信息（标题、作者、关注、点赞），其后是评论
 */
public final class VideoDetailAdapter extends BaseAdapter {

    private Context context;
    private GsdVideoInfo videoInfo;
    private List comments;
    /**
     * Null until setListener. The click handlers read it at tap time, so a listener set after the
     * rows exist still gets taps.
     */
    private ActionListener listener;

    public VideoDetailAdapter(Context context, GsdVideoInfo videoInfo, List comments) {
        this.context = context;
        this.videoInfo = videoInfo;
        this.comments = comments;
    }

    public final void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public final int getCount() {
        // One video row plus the comments, so an empty list still yields the video row.
        return comments.size() + 1;
    }

    public final Object getItem(int position) {
        // Rows after the first shift back by one; for example, position 3 is comments.get(2).
        return position == 0 ? videoInfo : comments.get(position - 1);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final int getViewTypeCount() {
        return 2;
    }

    public final int getItemViewType(int position) {
        // Both types are declared, but getView never reuses convertView.
        return position == 0 ? 0 : 1;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh layout every time, so no row can keep an earlier video's or comment's text.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        if (position == 0) {
            TextView titleView = new TextView(context);
            titleView.setText(videoInfo.title);
            row.addView(titleView);
            TextView authorView = new TextView(context);
            authorView.setText(videoInfo.author);
            authorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // authorUid is read at tap time from the held video.
                        listener.onAuthorClick(videoInfo.authorUid);
                    }
                }
            });
            row.addView(authorView);
            TextView followView = new TextView(context);
            // A followed video shows "-" and the selected state; otherwise it shows "+".
            followView.setText(videoInfo.followed ? "-" : "+");
            followView.setSelected(videoInfo.followed);
            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFollowClick();
                    }
                }
            });
            row.addView(followView);
            TextView likeView = new TextView(context);
            // formatCount on GsdVideoInfo turns the raw count into the shown text.
            likeView.setText(GsdVideoInfo.formatCount(videoInfo.likeCount));
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLikeClick();
                    }
                }
            });
            row.addView(likeView);
        } else {
            // Comments must be BannerItem; any other type throws ClassCastException here.
            BannerItem comment = (BannerItem) comments.get(position - 1);
            TextView nameView = new TextView(context);
            nameView.setText(comment.nickname);
            row.addView(nameView);
            TextView contentView = new TextView(context);
            contentView.setText(comment.title);
            row.addView(contentView);
            TextView dateView = new TextView(context);
            dateView.setText(comment.date);
            row.addView(dateView);
        }
        return row;
    }

    /**
     * Callbacks for taps in the video row; onAuthorClick gets the video's authorUid.
     */
    public interface ActionListener {
        void onFollowClick();

        void onLikeClick();

        void onAuthorClick(String authorId);
    }
}
