/*
 * List adapter for a topic detail screen: row 0 is a header built from the TopicInfo, and each
 * further row shows one reply TextItem. setTopic replaces the reply list with the topic's replies.
 * setItems clears and refills the list and addItems appends to it, and both notify the list view.
 * When showList is false the count drops to 1, so only the header is shown, and the header hides
 * its empty and detail views.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.TextItem;
import com.uu.gsd.sdk.data.TopicInfo;
import com.uu.gsd.sdk.listener.GsdTopicLinkListener;
import com.uu.gsd.sdk.view.GsdTopicDetailHideLayout;
import com.uu.gsd.sdk.view.SquareXCRoundImageView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * 论坛详情adapter
 */
public final class TopicDetailAdapter extends BaseAdapter {

  /**
   * Never null: created in the constructor and afterwards only cleared or appended to.
   */
  private List items;
  private TopicInfo topic;
  private Context context;
  /**
   * Handed to the header's hide layout on every header bind; stays null until set.
   */
  private GsdTopicLinkListener topicLinkListener = null;
  /**
   * Changing this does not notify the list, so the count only changes after notifyDataSetChanged
   * or a setter that calls it.
   */
  private boolean showList = true;
  private LayoutInflater inflater;

  public TopicDetailAdapter(Context context) {
    this.context = context;
    items = new ArrayList();
    inflater = LayoutInflater.from(this.context);
  }

  public final void setShowList(boolean showList) {
    this.showList = showList;
  }

  public final void setTopicLinkListener(GsdTopicLinkListener topicLinkListener) {
    this.topicLinkListener = topicLinkListener;
  }

  public final TopicInfo getTopic() {
    return topic;
  }

  public final void setTopic(TopicInfo topic) {
    this.topic = topic;
    // The topic and its replies must both be non-null, since the replies are passed to
    // ArrayList.addAll.
    setItems(this.topic.replies);
  }

  public final void setItems(List items) {
    this.items.clear();
    addItems(items);
  }

  public final void addItems(List items) {
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public final int getCount() {
    // With 5 replies this gives 6 rows when the list is shown and 1 row when it is hidden.
    return !showList ? 1 : items.size() + 1;
  }

  @Override
  public final Object getItem(int i) {
    // With no replies this returns null even for row 0, so the header is not reachable through
    // getItem; getView reads the topic field directly.
    if (items == null || items.size() == 0) {
      return null;
    }
    if (i == 0) {
      return topic;
    } else {
      return items.get(i - 1);
    }
  }

  @Override
  public final long getItemId(int i) {
    return i;
  }

  @Override
  public final int getItemViewType(int position) {
    // The header is type 0 and replies are type 1, which matches getViewTypeCount returning 2.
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
    int itemType = getItemViewType(position);
    if (itemType == 0) {
      TopicHeaderHolder topicHeaderHolder;
      if (convertView == null) {
        convertView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
        topicHeaderHolder = new TopicHeaderHolder();
        convertView.setTag(topicHeaderHolder);
        topicHeaderHolder.titleView = (TextView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        topicHeaderHolder.authorView = (TextView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        topicHeaderHolder.countView = (TextView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        topicHeaderHolder.hideLayout = (LinearLayout) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        topicHeaderHolder.timeView = (TextView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        topicHeaderHolder.detailView = convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        topicHeaderHolder.emptyView = convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
      } else {
        topicHeaderHolder = (TopicHeaderHolder) convertView.getTag();
      }

      // With no topic set, the header's views are left as they were.
      if (topic != null) {
        TopicInfo topic = this.topic;
        topicHeaderHolder.titleView.setText(topic.title);
        topicHeaderHolder.authorView.setText(topic.author);
        topicHeaderHolder.countView.setText(String.format(MR.getStringByName(context, NPStringFog.decode("")), topic.count));
        topicHeaderHolder.timeView.setText(topic.time);

        GsdTopicDetailHideLayout gsdTopicDetailHideLayout = (GsdTopicDetailHideLayout) topicHeaderHolder.hideLayout;
        gsdTopicDetailHideLayout.setGsdTopicLinkListener(topicLinkListener);
        gsdTopicDetailHideLayout.setTopicData(topic);
        if (showList) {
          // topic.time is parsed as an integer: a positive value hides the empty view, zero or
          // less shows it, and non-numeric text throws NumberFormatException.
          topicHeaderHolder.emptyView.setVisibility((Integer.parseInt(topic.time) > 0) ? View.GONE : View.VISIBLE);
        } else {
          topicHeaderHolder.emptyView.setVisibility(View.GONE);
          topicHeaderHolder.detailView.setVisibility(View.GONE);
        }
      }
      return convertView;
    } else if (1 == itemType) {
      ReplyViewHolder replyViewHolder;
      TextItem textItem;
      if (convertView == null) {
        convertView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
        replyViewHolder = new ReplyViewHolder();
        convertView.setTag(replyViewHolder);
        replyViewHolder.imageView = (SquareXCRoundImageView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        replyViewHolder.titleView = (TextView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        replyViewHolder.contentView = (TextView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        replyViewHolder.timeView = (TextView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        replyViewHolder.floorView = (TextView) convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        convertView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
      } else {
        replyViewHolder = (ReplyViewHolder) convertView.getTag();
      }
      // Reads the list directly at position − 1, so row 1 is the first reply.
      textItem = (TextItem) items.get(position - 1);

      if (null != textItem) {
        // Fields map as follows: extra to the avatar image, title to the title, url to the content
        // text, and content to the floor view.
        replyViewHolder.imageView.setTopicListImageUrl(textItem.extra);

        replyViewHolder.titleView.setText(textItem.title);
        replyViewHolder.contentView.setText(textItem.url);
        replyViewHolder.floorView.setText(textItem.content);
        // The time view shows the row position with a suffix string, so the first reply shows 1
        // followed by that suffix.
        replyViewHolder.timeView.setText(position + MR.getStringByName(context, NPStringFog.decode("")));
      }

    }
    // Also returned for any view type other than 0 or 1.
    return convertView;
  }

  /**
   * Child views of a reply row, kept in the row's tag so a recycled row skips the lookups.
   */
  final class ReplyViewHolder {
    public SquareXCRoundImageView imageView;
    public TextView titleView;
    public TextView contentView;
    public TextView timeView;
    public TextView floorView;
  }

  /**
   * Child views of the header row, kept in its tag so a recycled header skips the lookups.
   */
  final class TopicHeaderHolder {
    public TextView titleView;
    public TextView authorView;
    public TextView countView;
    public LinearLayout hideLayout;
    public TextView timeView;
    public View detailView;
    public View emptyView;
  }

}
