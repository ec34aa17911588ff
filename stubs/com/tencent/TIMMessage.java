// Stand-in for Tencent IM (not to be had): a message, its elements, sender, time and state. A sent message
// stays in the sender's conversation; the receiver gets its own copy in the conversation with the sender.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong nextId = new AtomicLong(1);

    private final List<TIMElem> elements = new ArrayList<>();
    private String msgId;
    private String sender;
    private long timestamp;
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private TIMConversation conversation;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int index) {
        return index >= 0 && index < elements.size() ? elements.get(index) : null;
    }

    public long getElementCount() {
        return elements.size();
    }

    /** Deletes the message from its conversation. */
    public boolean remove() {
        if (conversation != null && conversation.removeMessage(this)) {
            status = TIMMessageStatus.HasDeleted;
            return true;
        }
        return false;
    }

    public String getSender() {
        return sender;
    }

    public String getMsgId() {
        return msgId;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isSelf() {
        return sender != null && conversation != null && sender.equals(conversation.getOwner());
    }

    /** Seconds since the epoch at sending. */
    public long timestamp() {
        return timestamp;
    }

    void prepareToSend(TIMConversation conversation) {
        if (msgId == null) {
            msgId = String.valueOf(nextId.getAndIncrement());
        }
        this.conversation = conversation;
        this.sender = conversation.getOwner();
        this.timestamp = System.currentTimeMillis() / 1000;
        this.status = TIMMessageStatus.Sending;
    }

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    /** The receiver's copy of a sent message, in the receiver's conversation. */
    TIMMessage copyInto(TIMConversation receiverConversation) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.msgId = msgId;
        copy.sender = sender;
        copy.timestamp = timestamp;
        copy.status = TIMMessageStatus.SendSucc;
        copy.conversation = receiverConversation;
        return copy;
    }
}
