/*
 * Holds one displayable chat entry, which is a single element of a message plus the message's self
 * flag, timestamp and status. A list adapter can then render each element on its own row. All
 * fields are plain mutable values set through setters with no checks.
 */
package com.uu.gsd.sdk.ui.chat;

import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

public final class ChatMessageItem {

	private TIMElem elem;
	private TIMMessage message;
	private long timestamp;
	private boolean self;
	private TIMMessageStatus status;
	public void setElem(TIMElem elem) {
		this.elem = elem;
	}

	public TIMElem getElem() {
		return elem;
	}

	public void setMessage(TIMMessage message) {
		this.message = message;
	}

	public TIMMessage getMessage() {
		return message;
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Despite the parameter name, HistoryLoadCallback passes the message's own timestamp here, not
	 * the current time.
	 */
	public void setTimestamp(long currentTimeMillis) {
		this.timestamp = currentTimeMillis;
		
	}

	public boolean isSelf() {
		return self;
	}

	public void setSelf(boolean self) {
		this.self = self;
	}

	public void setStatus(TIMMessageStatus status) {
		this.status = status;
	}

	public TIMMessageStatus getStatus() {
		return status;
	}
}
