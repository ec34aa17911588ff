// Stand-in for Tencent IM (not to be had): a user's one-to-one conversation with a peer, kept in memory in
// this process: its messages (oldest first), unread count, sending and history.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final String owner;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private long unread;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    String getOwner() {
        return owner;
    }

    public synchronized long getUnreadMessageNum() {
        return unread;
    }

    /** Marks the messages up to this one as read. */
    public synchronized void setReadMessage(TIMMessage message) {
        int index = messages.indexOf(message);
        unread = 0;
        for (int i = index + 1; i < messages.size(); i++) {
            if (!messages.get(i).isSelf()) {
                unread++;
            }
        }
    }

    /** Answers up to count messages older than last (all when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callback) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (this) {
            int end = last == null ? messages.size() : messages.indexOf(last);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Sends a message to the peer: fails when the sender is not logged in or is in the peer's black list;
     * otherwise the peer's copy reaches the peer's conversation and message listeners.
     */
    public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callback) {
        synchronized (this) {
            message.prepareToSend(this);
            if (!messages.contains(message)) {
                messages.add(message);
            }
        }
        final int code;
        final String desc;
        if (!TIMManager.isLoggedIn(owner)) {
            code = TIMManager.ERR_NOT_LOGGED_IN;
            desc = "not logged in";
        } else if (TIMFriendshipManager.isBlocked(peer, owner)) {
            code = TIMManager.ERR_IN_PEER_BLACKLIST;
            desc = "sender is in the peer's black list";
        } else {
            code = 0;
            desc = null;
        }
        message.setStatus(code == 0 ? TIMMessageStatus.SendSucc : TIMMessageStatus.SendFail);
        if (code == 0) {
            TIMManager.deliver(message, peer);
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }

    synchronized void receive(TIMMessage message) {
        messages.add(message);
        unread++;
    }

    synchronized boolean removeMessage(TIMMessage message) {
        return messages.remove(message);
    }
}
