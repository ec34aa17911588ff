/*
 * Opens the contacts screen from the recent-chats list and reports custom event 141 for the click.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class ContactsButtonListener implements View.OnClickListener {
	private ChatRecentFragment fragment;

	ContactsButtonListener(ChatRecentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View param) {
		ChatRecentFragment.openContacts(fragment);
		GsdSdkHelper.reportCustomEvent(141, null);
	}
}
