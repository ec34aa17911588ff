/*
 * Runs on a Timer thread and only posts an empty Message to the fragment's updateHandler, so the
 * handling happens on that handler's thread.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Message;

import java.util.TimerTask;

final class MyProfileTimerTask extends TimerTask {
	private MyProFileFragment fragment;

	MyProfileTimerTask(MyProFileFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Message message = new Message();
		fragment.updateHandler.sendMessage(message);
	}
}
