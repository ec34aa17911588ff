/*
 * Lazily created singleton that registers itself with the IM manager on first access and passes
 * each incoming message to its Observable observers.
 */
package com.uu.gsd.sdk.ui.chat.event;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * 新消息事件中心：收到IM新消息时逐条通知观察者（观察者收到的参数为 TIMMessage）
 */
public final class ChatEventCenter extends Observable implements TIMMessageListener {

	private static ChatEventCenter instance;

	public static synchronized ChatEventCenter getInstance() {
		if (instance == null) {
			instance = new ChatEventCenter();
			TIMManager.getInstance().addMessageListener(instance);
		}
		return instance;
	}

	@Override
	public boolean onNewMessages(List<TIMMessage> msgs) {
		for (TIMMessage msg : msgs) {
			// notifyObservers does nothing unless setChanged was called, and it clears the flag
			// afterwards, so the flag is set again before each message.
			setChanged();
			notifyObservers(msg);
		}
		return false;
	}

	public void release() {
		// Only the observers are removed; the IM registration and the instance remain.
		deleteObservers();
	}
}
