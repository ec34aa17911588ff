/*
 * Reloads the chat when an incoming batch contains any message from the open conversation's peer.
 * The loop breaks on the first match, so there is at most one reload per batch.
 */
package com.uu.gsd.sdk.ui.chat;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.uu.gsd.sdk.utils.LogUtil;

import java.util.List;

import obfuse.NPStringFog;

final class NewMessageListener implements TIMMessageListener {
    private ChatDetailFragment fragment;

    NewMessageListener(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        LogUtil.d(fragment.tag, NPStringFog.decode("") + msgs.size());
        for (TIMMessage msg: msgs) {
            if (fragment.peerId.equals(msg.getConversation().getPeer())) {
                fragment.loadMessages();
                break;
            }
        }
        // Returning false lets later registered listeners receive the same messages.
        return false;
    }
}
