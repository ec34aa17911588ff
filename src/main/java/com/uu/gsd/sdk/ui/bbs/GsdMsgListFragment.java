/*
 * Notice box list with 1-based paging. onCreateView inflates the layout, sets the title, shows the
 * clear button, takes unread info from SdkSession and builds a NotificationAdapter over the shared
 * messages list. onActivityCreated binds that adapter and the refresh, footer, header and item
 * listeners to the list, and onContentReady loads page 1. openNoticeTopic opens the clicked
 * notice's topic in a GsdTopicDetailFragment and marks the notice as read.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.adapter.NotificationAdapter;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.data.MsgUnReadInfo;
import com.uu.gsd.sdk.data.NoticeItem;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdMsgListFragment extends BaseFragment {

   NotificationAdapter adapter;
   RefreshListView listView;
   private View clearButton;
   int pageIndex;
   List messages;
   private String pendingTitle;
   private TextView titleView;
   MsgUnReadInfo unreadInfo;


   public GsdMsgListFragment() {
      this.pendingTitle = null;
      this.pageIndex = 0;
      this.messages = new ArrayList();
   }

   /**
    * The argument is ignored: pageIndex is always set to 1 and 1 is returned.
    */
   static int resetPage(GsdMsgListFragment fragment, int page) {
      fragment.pageIndex = 1;
      return 1;
   }

   /**
    * pageIndex is recorded before the request so listeners can read which page is loading.
    */
   public final void loadPage(int page) {
      this.pageIndex = page;
      // The page number is sent as a string, and null is passed as the second argument.
      ForumClient.getInstance(this.context).getNoticeBox(this, null, String.valueOf(page), new MsgListLoadListener(this, this.context, page));
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.contentView = inflater.inflate(MR.getIdByLayoutName(this.context, NPStringFog.decode("")), container, false);
      this.titleView = (TextView)this.findView(NPStringFog.decode(""));
      this.clearButton = this.findView(NPStringFog.decode(""));
      this.clearButton.setVisibility(View.VISIBLE);
      // The string resource id is passed, so TextView resolves the text itself.
      this.titleView.setText(MR.getIdByStringName(this.context, NPStringFog.decode("")));
      this.clearButton.setOnClickListener(new ClearUnreadClickListener(this));
      this.unreadInfo = SdkSession.getInstance().getUnreadMessageInfo();
      this.adapter = new NotificationAdapter(this.context, this.messages, this.unreadInfo);
      // The list is found by tag, so the layout must contain a view with this tag for
      // onActivityCreated to bind it.
      this.listView = (RefreshListView)this.contentView.findViewWithTag(NPStringFog.decode(""));
      return this.contentView;
   }

   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Paging restarts at 1 whenever the activity is created.
      this.pageIndex = 1;
      this.listView.setAdapter(this.adapter);
      this.listView.setOnRefreshListener(new MsgRefreshListener(this));
      this.listView.setOnFooterLoadListener(new MsgFooterLoadListener(this));
      this.adapter.setHeaderClickListener(new MsgAdapterCallback(this));
      this.listView.setOnItemClickListener(new MsgItemClickListener(this));
      this.showLoading();
   }

   protected final void onContentReady() {
      super.onContentReady();
      this.loadPage(1);
   }

   // Opens the topic of the clicked notice and marks it as read
   static void openNoticeTopic(GsdMsgListFragment fragment, int position) {
      NoticeItem item = (NoticeItem)fragment.adapter.getItem(position);
      GsdTopicDetailFragment detailFragment = new GsdTopicDetailFragment();
      Bundle arguments = new Bundle();
      arguments.putString(NPStringFog.decode(""), item.topicId);
      // Only unread notices are changed: the flag is cleared locally, the list is redrawn, and an
      // extra boolean tells the detail page the notice was unread.
      if(item.unread) {
         item.unread = false;
         fragment.adapter.notifyDataSetChanged();
         arguments.putBoolean(NPStringFog.decode(""), true);
      }

      detailFragment.setArguments(arguments);
      fragment.openFragment(detailFragment);
   }
}
