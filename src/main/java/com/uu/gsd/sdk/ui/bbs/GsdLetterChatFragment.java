/*
 * Private-message chat with one peer. onContentReady reads the target id, peer id and title from
 * the arguments, starts paging at the target id, binds a MessageAdapter over the shared messages
 * list and runs the first load. loadMessages requests a page through SocialApiClient with a
 * MessagesLoadCallback, except that page 0 on a non-first load only resets the list and shows a
 * toast. sendMessage posts text through SocialApiClient with a SendMessageCallback that carries
 * the content.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.MessageAdapter;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdLetterChatFragment extends BaseFragment {

   BaseAdapter adapter;
   EditText inputEdit;
   RefreshListView messageList;
   int targetId;
   String peerId;
   List messages;
   private String chatTitle;
   private View backButton;
   int page;
   private TextView titleView;
   private View sendButton;


   public GsdLetterChatFragment() {
      // The list is created once; the adapter holds this same object, so clearing it affects what
      // is shown.
      this.messages = new ArrayList();
   }

   /**
    * The argument is ignored: page is always set to 0 and 0 is returned.
    */
   static int resetPage(GsdLetterChatFragment fragment, int page) {
      fragment.page = 0;
      return 0;
   }

   /**
    * firstLoad is ignored and false is always passed, so a page 0 call through here only resets
    * the list.
    */
   static void loadPage(GsdLetterChatFragment fragment, int page, boolean firstLoad) {
      fragment.loadMessages(page, false);
   }

   private void loadMessages(int page, boolean firstLoad) {
      // Example: page 0 with firstLoad false sends no request; it ends the refresh state and shows
      // a toast.
      if(page == 0 && !firstLoad) {
         this.messageList.reset();
         ToastUtil.ToastShort(this.context, NPStringFog.decode(""));
      } else {
         // Only a first load of page 0 clears the old messages before the request.
         if(page == 0 && firstLoad) {
            this.messages.clear();
         }

         this.showLoading();
         SocialApiClient.getInstance(this.context).getPrivateMessage(this, this.peerId, String.valueOf(page), new MessagesLoadCallback(this, this.context, page, firstLoad));
      }
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.contentView = inflater.inflate(MR.getIdByLayoutName(this.context, NPStringFog.decode("")), container, false);
      this.backButton = this.findView(NPStringFog.decode(""));
      this.titleView = (TextView)this.findView(NPStringFog.decode(""));
      this.messageList = (RefreshListView)this.findView(NPStringFog.decode(""));
      this.sendButton = this.findView(NPStringFog.decode(""));
      this.inputEdit = (EditText)this.findView(NPStringFog.decode(""));
      this.backButton.setOnClickListener(new BackClickListener(this));
      this.messageList.setOnRefreshListener(new ChatRefreshListener(this));
      this.sendButton.setOnClickListener(new SendClickListener(this));
      return this.contentView;
   }

   protected final void onContentReady() {
      super.onContentReady();
      Bundle arguments = this.getArguments();
      if(arguments != null) {
         this.targetId = arguments.getInt(NPStringFog.decode(""));
         this.peerId = arguments.getString(NPStringFog.decode(""));
         this.chatTitle = arguments.getString(NPStringFog.decode(""));
         // A missing title falls back to a fixed string so setText never gets null.
         if(this.chatTitle == null) {
            this.chatTitle = NPStringFog.decode("");
         }
      }

      // Without arguments targetId stays 0, so paging and the first load start at page 0.
      this.page = this.targetId;
      this.titleView.setText(this.chatTitle);
      this.adapter = new MessageAdapter(this.context, this.messages);
      this.messageList.setAdapter(this.adapter);
      // The first load passes firstLoad true, so page 0 is fetched and not only reset.
      this.loadMessages(this.targetId, true);
   }

   static void sendMessage(GsdLetterChatFragment fragment, String receiverId, String content) {
      fragment.showLoading();
      SocialApiClient.getInstance(fragment.context).sendPrivateMessage(fragment, receiverId, content, new SendMessageCallback(fragment, fragment.context, content));
   }
}
