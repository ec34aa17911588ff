/*
 * Forum tab that hosts two child pages, a topic list and a rank page, toggled by two tab views.
 * currentFragment records the shown child so switchFragment can swap away from it, and each child
 * is created once and then reused. On creation it also requests unread notice info and, in
 * landscape only, shows reply and like counts taken from the host activity's statistics.
 * clearUnreadBadge zeroes the stored unread count, hides the badge and opens the message list.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.data.MsgUnReadInfo;
import com.uu.gsd.sdk.data.StatisticsInfo;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;

import obfuse.NPStringFog;

public class GsdBbsFragment extends BaseTabFragment {

   private boolean hiddenFlag = false;
   Fragment currentFragment;
   View msgBadge;
   View noticeView;
   BaseFragment rankFragment;
   View topicTab;
   private GsdTopicListFragment topicListFragment;
   MsgUnReadInfo unreadInfo;
   View rankTab;
   private View statsLayout;
   private TextView replyCountView;
   private TextView likeCountView;


   public GsdBbsFragment() {
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The layout is inflated against the container but not attached; the caller adds the
      // returned view.
      this.contentView = inflater.inflate(MR.getIdByLayoutName(this.context, NPStringFog.decode("")), container, false);
      ((TextView)this.findView(NPStringFog.decode(""))).setText(MR.getStringByName(this.context, NPStringFog.decode("")));
      this.findView(NPStringFog.decode("")).setVisibility(View.GONE);
      this.noticeView = this.findView(NPStringFog.decode(""));
      // The notice view starts hidden.
      this.noticeView.setVisibility(View.GONE);
      this.noticeView.setOnClickListener(new UnreadClickListener(this));
      this.msgBadge = this.findView(NPStringFog.decode(""));
      TextView rightText = (TextView)this.findView(NPStringFog.decode(""));
      rightText.setText(MR.getStringByName(this.context, NPStringFog.decode("")));
      rightText.setVisibility(View.VISIBLE);
      ((ImageView)this.findView(NPStringFog.decode(""))).setImageResource(MR.getIdByDrawableName(this.context, NPStringFog.decode("")));
      // The statistics views are looked up only in landscape, so in portrait these fields stay
      // null and only landscape branches may touch them.
      if(SdkSession.getInstance().isLandscape()) {
         this.statsLayout = MR.getViewByIdName(this.context, this.contentView, NPStringFog.decode(""));
         this.replyCountView = (TextView)MR.getViewByIdName(this.context, this.contentView, NPStringFog.decode(""));
         this.likeCountView = (TextView)MR.getViewByIdName(this.context, this.contentView, NPStringFog.decode(""));
         MR.getViewByIdName(this.context, this.contentView, NPStringFog.decode(""));
         MR.getViewByIdName(this.context, this.contentView, NPStringFog.decode(""));
         // Kept invisible until the statistics below have been checked.
         this.statsLayout.setVisibility(View.INVISIBLE);
      }

      this.noticeView.setOnClickListener(new UnreadClickListener(this));
      this.topicTab = this.findView(NPStringFog.decode(""));
      this.rankTab = this.findView(NPStringFog.decode(""));
      this.topicTab.setOnClickListener(new TopicTabClickListener(this));
      this.rankTab.setOnClickListener(new RankTabClickListener(this));
      // showTopicList needs topicTab and rankTab, so it must run after they are assigned just
      // above.
      this.showTopicList();
      this.loadUnreadInfo();
      if(SdkSession.getInstance().isLandscape()) {
         // In landscape the host activity must be a GsdSdkMainActivity for this cast to succeed.
         StatisticsInfo statistics = ((GsdSdkMainActivity)this.getActivity()).getStatistics();
         if(statistics != null) {
            // The whole block stays invisible only when both counts are empty or equal to the
            // comparison string.
            if((TextUtils.isEmpty(statistics.likeCount) || statistics.likeCount.equals(NPStringFog.decode(""))) && (TextUtils.isEmpty(statistics.replyCount) || statistics.replyCount.equals(NPStringFog.decode("")))) {
               this.statsLayout.setVisibility(View.INVISIBLE);
            } else {
               this.statsLayout.setVisibility(View.VISIBLE);
               // Each count is shown on its own; with a reply count and an empty like count, the
               // layout is visible, the reply line shows and the like line is GONE.
               if(!TextUtils.isEmpty(statistics.replyCount) && !statistics.replyCount.equals(NPStringFog.decode(""))) {
                  this.replyCountView.setVisibility(View.VISIBLE);
                  // The count is inserted into a format string resource.
                  this.replyCountView.setText(String.format(MR.getStringByName(this.context, NPStringFog.decode("")), new Object[]{statistics.replyCount}));
               } else {
                  this.replyCountView.setVisibility(View.GONE);
               }

               if(!TextUtils.isEmpty(statistics.likeCount) && !statistics.likeCount.equals(NPStringFog.decode(""))) {
                  this.likeCountView.setVisibility(View.VISIBLE);
                  this.likeCountView.setText(String.format(MR.getStringByName(this.context, NPStringFog.decode("")), new Object[]{statistics.likeCount}));
               } else {
                  this.likeCountView.setVisibility(View.GONE);
               }
            }
         }
      }

      return this.contentView;
   }

   /**
    * Hidden-state changes are ignored here, and the base class method is not called.
    */
   public void onHiddenChanged(boolean hidden) {

   }

   /**
    * Marks the topic tab as selected and shows the topic list, creating it and its callback on the
    * first call.
    */
   final void showTopicList() {
      this.topicTab.setSelected(true);
      this.rankTab.setSelected(false);
      if(this.topicListFragment == null) {
         this.topicListFragment = new GsdTopicListFragment();
         this.topicListFragment.setCallback(new TopicListCallback(this));
      }

      // On the first call currentFragment is still null, so there is nothing to swap away from.
      this.switchFragment(this.currentFragment, this.topicListFragment, NPStringFog.decode(""));
      this.currentFragment = this.topicListFragment;
   }

   public final void loadUnreadInfo() {
      // The result goes to UnreadInfoCallback, built with this fragment, the context and false.
      ForumClient.getInstance(this.context).getNotice(this, new UnreadInfoCallback(this, this.context, false));
   }

   static void clearUnreadBadge(GsdBbsFragment fragment) {
      // The count and badge are reset only if unread info has been stored; the message list opens
      // either way.
      if(fragment.unreadInfo != null) {
         fragment.unreadInfo.unreadCount = 0;
         fragment.msgBadge.setVisibility(View.GONE);
      }

      fragment.openFragment(new GsdMsgListFragment());
   }

   static void showRankTab(GsdBbsFragment fragment) {
      fragment.topicTab.setSelected(false);
      fragment.rankTab.setSelected(true);
      // The forum check runs only when the rank page is first created; later calls reuse that
      // instance.
      if(fragment.rankFragment == null) {
         // The rank page shown depends on the configured forum
         if(GsdSdkPlatform.FORUM_ID.equals(NPStringFog.decode(""))) {
            fragment.rankFragment = new PlayerRankFragment();
         } else {
            fragment.rankFragment = new PlayerLikesRankFragment();
         }
      }

      // currentFragment is updated after the swap so the next tab switch leaves this page.
      fragment.switchFragment(fragment.currentFragment, fragment.rankFragment, NPStringFog.decode(""));
      fragment.currentFragment = fragment.rankFragment;
   }
}
