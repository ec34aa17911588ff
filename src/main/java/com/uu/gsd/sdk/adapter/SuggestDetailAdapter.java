/*
 * Drives a suggestion detail list. Row 0 shows the suggestion itself, with its images, like and
 * unlike counts and a horizontal strip of users who liked it; each later row shows one reply from
 * the items list. Two view types keep header and reply views recycled separately. Clicks go
 * through small relay listeners that read this adapter's package-private listener fields only when
 * tapped, so a setter called after binding still takes effect for relay-handled clicks. The
 * LikeUserAdapter for the strip is cached per topic and refreshed whenever this adapter's
 * notifyDataSetChanged runs.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.SuggestReply;
import com.uu.gsd.sdk.data.SuggestTopic;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.HeadImageView;
import com.uu.gsd.sdk.view.HorizontalListView;

import java.util.List;

public final class SuggestDetailAdapter extends BaseAdapter {

    public interface SuggestActionListener {
        void onLikeClick(View view);

        void onUnlikeClick(View view);
    }

    private Context context;
    /**
     * The header item. If it is null, or its user name is empty, the header row is left unfilled.
     */
    SuggestTopic suggestData;
    /**
     * Reply items. Null or empty still gives one row, the header.
     */
    private List items;
    /**
     * Created on the first header bind with a populated topic and recreated when the topic
     * changes; other binds only notify it.
     */
    LikeUserAdapter likeAdapter;
    /**
     * The topic the cached likeAdapter was built for. It is compared by reference, so a new object
     * with equal content still causes a rebuild.
     */
    private SuggestTopic likeAdapterTopic;
    /**
     * Read by LikeClickRelay and UnlikeClickRelay at click time.
     */
    SuggestActionListener suggestActionListener;
    /**
     * Read by HeadClickRelay and ReplyHeadClickRelay, which tag the clicked view with a user id
     * before calling it.
     */
    View.OnClickListener headClickListener;
    /**
     * Attached to each header image while it is bound. Images bound before this was set get no
     * listener until the header is bound again.
     */
    private View.OnClickListener imageClickListener;
    /**
     * Called by LikeHeaderClickRelay only while the like strip has entries.
     */
    View.OnClickListener likeHeaderClickListener;

    public final void setLikeHeaderClickListener(View.OnClickListener likeHeaderClickListener) {
        this.likeHeaderClickListener = likeHeaderClickListener;
    }

    public final void setHeadClickListener(View.OnClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    public final void setImageClickListener(View.OnClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public final void setSuggestActionListener(SuggestActionListener suggestActionListener) {
        this.suggestActionListener = suggestActionListener;
    }

    public SuggestDetailAdapter(Context context, List list, SuggestTopic topic) {
        this.context = context;
        this.items = list;
        this.suggestData = topic;
    }

    /**
     * Does not notify the list: the header rebinds only after notifyDataSetChanged, and on that
     * bind the new object causes the like adapter to be rebuilt.
     */
    public final void setSuggestData(SuggestTopic topic) {
        this.suggestData = topic;
    }

    @Override
    public final int getCount() {
        // For example, 4 replies give 5 rows, and null or empty replies give 1 row.
        if (items != null && items.size() > 0) {
            return items.size() + 1;
        }
        else {
            return 1;
        }
    }

    @Override
    public final Object getItem(int pos) {
        if (pos == 0) {
            return suggestData;
        }
        // Positions shift by one for the header, so position 3 returns items.get(2).
        return items.get(pos - 1);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    // position 0 is the suggestion itself, the rest are replies
    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0: {
                DetailHolder holder = null;
                if (convertView == null) {
                    holder = new DetailHolder();
                    convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_item_suggest_detail"), null);
                    holder.avatar = (HeadImageView) MR.getViewByIdName(context, convertView, "gsd_img_avatar");
                    holder.creatorName = (TextView) MR.getViewByIdName(context, convertView, "gsd_topic_detail_creator_name");
                    holder.time = (TextView) MR.getViewByIdName(context, convertView, "gsd_tv_time");
                    holder.title = (TextView) MR.getViewByIdName(context, convertView, "tv_suggest_title");
                    holder.detail = (TextView) MR.getViewByIdName(context, convertView, "tv_suggest_detail");
                    holder.acceptedIcon = MR.getViewByIdName(context, convertView, "img_accept");
                    holder.imageContainer = (LinearLayout) MR.getViewByIdName(context, convertView, "gsd_ll_img_container");
                    holder.likeText = (TextView) MR.getViewByIdName(context, convertView, "tv_like");
                    holder.unlikeText = (TextView) MR.getViewByIdName(context, convertView, "tv_unlike");
                    MR.getViewByIdName(context, convertView, "btn_get_more");
                    holder.likeNum = (TextView) MR.getViewByIdName(context, convertView, "tv_like_num");
                    holder.replyNum = (TextView) MR.getViewByIdName(context, convertView, "tv_topic_item_reply");
                    holder.likeList = (HorizontalListView) convertView.findViewById(MR.getIdByIdName(context, "gsd_like_list"));
                    holder.likeList.setFocusable(false);
                    holder.likeArrow = convertView.findViewById(MR.getIdByIdName(context, "img_like_arrow"));
                    holder.likeHeadsLayout =  convertView.findViewById(MR.getIdByIdName(context, "lay_like_heards"));
                    holder.noPraiseView = MR.getViewByIdName(context, convertView, "tv_no_praise");
                    holder.noReplyView = MR.getViewByIdName(context, convertView, "tv_no_reply");
                    convertView.setTag(holder);
                }
                else {
                    holder = (DetailHolder) convertView.getTag();
                }
                
                // A null topic, or one with an empty user name, leaves the header as inflated or
                // as it was last bound.
                if (suggestData != null && !TextUtils.isEmpty(suggestData.userName)) {
                    holder.avatar.setHeadAndPendant(suggestData.avatarUrl, suggestData.pendantUrl, true, 6, true);
                    holder.avatar.setOnClickListener(new HeadClickRelay(this));
                    holder.creatorName.setText(suggestData.userName);
                    holder.time.setText(suggestData.time);
                    holder.title.setText(suggestData.title);
                    holder.detail.setText(suggestData.detail);
                    // 2 marks an accepted suggestion
                    if (suggestData.acceptStatus == 2) {
                        holder.acceptedIcon.setVisibility(View.VISIBLE);
                    }
                    LinearLayout linear = holder.imageContainer;
                    // Cleared first, because a recycled header would otherwise keep the previous
                    // topic's images.
                    linear.removeAllViews();
                    // The container's own params object is reused for every image, giving each
                    // image a 10dp top margin; setting it also changes the container's margin. The
                    // cast assumes the container sits inside a LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)linear.getLayoutParams();
                    params.setMargins(0, DisplayUtil.dipToPx(context, 10.0F), 0, 0);
                    for (int i = 0; i < suggestData.getImageUrls().size(); i++) {
                        GsdNetworkImageView image = new GsdNetworkImageView(context);
                        image.setLayoutParams(params);
                        image.setTopicDetailImageUrl((String) suggestData.getImageUrls().get(i));
                        linear.addView(image);
                        // The tag carries the image URL, so the one shared listener can tell which
                        // image was tapped.
                        if (imageClickListener != null) {
                            image.setTag(suggestData.getImageUrls().get(i));
                            image.setOnClickListener(imageClickListener);
                        }
                    }
                    // Both are cleared first so a recycled header drops its old state. Then "1"
                    // selects like, "2" selects unlike, and any other value selects neither.
                    holder.likeText.setSelected(false);
                    holder.unlikeText.setSelected(false);
                    if (suggestData.likeMethod.equals("1")) {
                        //点赞过
                        holder.likeText.setSelected(true);
                    }
                    else if (suggestData.likeMethod.equals("2")) {
                        //踩
                        holder.unlikeText.setSelected(true);
                    }
                    // Counts are placed into format strings that are read from resources by name.
                    holder.likeText.setText(String.format(MR.getStringByName(context, "gsd_suggest_like"), suggestData.likeCount));
                    holder.unlikeText.setText(String.format(MR.getStringByName(context, "gsd_suggest_unlike"), suggestData.unlikeCount));
                    holder.likeNum.setText(String.format(MR.getStringByName(context, "gsd_bbs_topic_detail_praise"), suggestData.likeCount));
                    holder.replyNum.setText(
                            String.format(MR.getStringByName(context, "gsd_bbs_topic_detail_reply"),
                                    suggestData.replyCount));
                    // The adapter and the empty view are set again when the topic changes. Other
                    // binds refresh the same adapter.
                    if (likeAdapter == null || likeAdapterTopic != suggestData) {
                        likeAdapterTopic = suggestData;
                        likeAdapter = new LikeUserAdapter(context, suggestData.getLikeUsers());
                        holder.likeList.setAdapter(likeAdapter);
                        holder.likeList.setEmptyView(holder.noPraiseView);
                    }
                    else {
                        likeAdapter.notifyDataSetChanged();
                    }
                    // When there are likers, the empty view is detached and hidden so it cannot
                    // reappear, and the arrow is shown; with no likers the arrow is hidden.
                    if (likeAdapter.getCount() > 0) {
                        holder.likeList.setEmptyView(null);
                        holder.noPraiseView.setVisibility(View.GONE);
                        holder.likeArrow.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.likeArrow.setVisibility(View.GONE);
                    }
                    
                    // A new relay is attached on each bind; it checks likeAdapter's count at click
                    // time, not now.
                    holder.likeHeadsLayout.setOnClickListener(new LikeHeaderClickRelay(this));
                    // The no-reply hint sits in the header and shows only when no reply rows
                    // follow it.
                    if (items != null && items.size() > 0) {
                        holder.noReplyView.setVisibility(View.GONE);
                    }
                    else {
                        holder.noReplyView.setVisibility(View.VISIBLE);
                    }
                    
                    holder.likeText.setOnClickListener(
                            new LikeClickRelay(this));
                    
                    holder.unlikeText.setOnClickListener(
                            new UnlikeClickRelay(this));
                }
                
                break;
            }
            case 1: {
                ReplyHolder holder = null;
                if (convertView == null) {
                    holder = new ReplyHolder();
                    convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_item_suggest_reply"), null);
                    holder.avatar = (HeadImageView) MR.getViewByIdName(context, convertView, "gsd_topic_detail_creator_head");
                    holder.creatorName = (TextView) MR.getViewByIdName(context, convertView, "gsd_topic_detail_creator_name");
                    holder.floorNum = (TextView) MR.getViewByIdName(context, convertView, "gsd_floor_num");
                    holder.time = (TextView) MR.getViewByIdName(context, convertView, "gsd_tv_topic_time");
                    holder.content = (TextView) MR.getViewByIdName(context, convertView, "gsd_topic_content");
                    convertView.setTag(holder);
                }
                else {
                    holder = (ReplyHolder) convertView.getTag();
                }
                
                // The cast assumes every reply item is a SuggestReply.
                SuggestReply reply = (SuggestReply) getItem(position);
                
                holder.avatar.setHeadAndPendant(reply.avatarUrl, reply.pendantUrl, true, 5, true);
                holder.creatorName.setText(reply.userName);
                // The floor number is the list position itself, so the first reply, at position 1,
                // shows floor 1 followed by the resource suffix.
                holder.floorNum.setText(position
                        + MR.getStringByName(context, "gsd_bbs_reply_floor"));
                holder.time.setText(reply.time);
                holder.content.setText(reply.content);
                // Each bind captures this row's reply, so a recycled view reports the user of the
                // reply it currently shows.
                holder.avatar.setOnClickListener(new ReplyHeadClickRelay(this, reply));
                break;
            }
            default:
                break;
        }
        return convertView;
    }

    /**
     * Header views looked up once at inflation and stored as the header row's tag.
     */
    final class DetailHolder {
        HeadImageView avatar;
        View acceptedIcon;
        TextView likeText;
        TextView unlikeText;
        TextView creatorName;
        TextView time;
        TextView title;
        TextView detail;
        TextView likeNum;
        LinearLayout imageContainer;
        TextView replyNum;
        View noPraiseView;
        View noReplyView;
        View likeArrow;
        View likeHeadsLayout;
        HorizontalListView likeList;
    }

    /**
     * Reply row views looked up once at inflation and stored as the row's tag.
     */
    final class ReplyHolder {
        HeadImageView avatar;
        TextView creatorName;
        TextView floorNum;
        TextView time;
        TextView content;
    }
    
    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (likeAdapter != null) {
            likeAdapter.notifyDataSetChanged();
        }
    }
}
