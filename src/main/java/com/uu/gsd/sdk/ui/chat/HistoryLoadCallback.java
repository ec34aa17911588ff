/*
 * Rebuilds the chat fragment's message list from a page of conversation history. Each element of
 * each non-deleted message becomes one ChatMessageItem, and then the list is reversed, the adapter
 * refreshed and the list positioned. It shares fragment state with HistoryScrollListener. pageSize
 * is how many messages were requested, autoScroll and hasMoreHistory decide whether paging
 * continues, and recordingCancelled marks a pull for older history that is cleared here once the
 * load ends.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.View;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.utils.LogUtil;

import java.util.Collections;
import java.util.List;

import obfuse.NPStringFog;

final class HistoryLoadCallback implements TIMValueCallBack {
    private ChatDetailFragment fragment;
    HistoryLoadCallback(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object r) {
        List<TIMMessage> msgs = (List<TIMMessage>) r;
        LogUtil.d(fragment.tag, NPStringFog.decode("") + msgs.size() + NPStringFog.decode("") + fragment.pageSize + NPStringFog.decode("") + fragment.recordingCancelled);

        // Marks the conversation read up to element 0 of the SDK result, taken before the reversal
        // below.
        if(msgs.size() > 0) {
            fragment.conversation.setReadMessage(msgs.get(0));
        }
        
        // Only a user-triggered page (autoScroll false) that returns fewer messages than requested
        // ends paging; for example, pageSize 40 with 35 results sets hasMoreHistory to false.
        if (!fragment.autoScroll && msgs.size() < fragment.pageSize) {
            fragment.hasMoreHistory = false;
        }
        // Each load replaces the whole list instead of appending to it.
        fragment.messages.clear();
        for(int i = 0; i < msgs.size(); ++i){
            TIMMessage msg = msgs.get(i);
            for (int j = 0; j < msg.getElementCount(); ++j) {
                if (msg.getElement(j) != null && msg.status() != TIMMessageStatus.HasDeleted) {
                    ChatMessageItem item = new ChatMessageItem();
                    item.setMessage(msg);
                    item.setElem(msg.getElement(j));
                    item.setSelf(msg.isSelf());
                    item.setTimestamp(msg.timestamp() );
                    msg.getConversation().getType();
                    msg.getSender();
                    item.setStatus(msg.status());
                    fragment.messages.add(item);
                }
            }
        }
        // The display order is the reverse of the order the SDK returned.
        Collections.reverse(fragment.messages);
        fragment.messageAdapter.notifyDataSetChanged();
        fragment.messageList.setVisibility(View.VISIBLE);

        // set the initial position of the list view
        if (fragment.messageList.getCount() > 1) {
            // After a history pull the view jumps to position 0; otherwise it shows the last row.
            // A list with zero or one row is left where it is.
            if (fragment.recordingCancelled) {
                fragment.messageList.setSelection(0);
            } else {
                fragment.messageList.setSelection(fragment.messageList.getCount() - 1);
            }
        }
        // Clearing the flag lets HistoryScrollListener start the next pull.
        fragment.recordingCancelled = false;
    }

    @Override
    public void onError(int code, String desc) {
        LogUtil.e(fragment.tag, NPStringFog.decode("") + code + NPStringFog.decode("") + desc);
        fragment.progressBar.setVisibility(View.GONE);
        // Reset on error as well; otherwise HistoryScrollListener would never request more
        // history.
        fragment.recordingCancelled = false;
    }
}
