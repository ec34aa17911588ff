/*
 * Response handler for sending a letter. It keeps the sent text so the new message can be added
 * locally without reloading the chat.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ChatMessage;
import com.uu.gsd.sdk.data.GsdUser;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/** A letter sent: it goes below the others as the user's own, and the input is emptied. */
final class SendMessageCallback extends OnSimpleJsonRequestListener {
	private GsdLetterChatFragment fragment;
	private String content;

	SendMessageCallback(GsdLetterChatFragment fragment, Context context, String content) {
		super(context);
		this.fragment = fragment;
		this.content = content;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();
		// The session user supplies the name and avatar; with no user, both stay unset and the
		// message is still added.
		GsdUser user = SdkSession.getInstance().getUser();
		ChatMessage message = new ChatMessage();
		message.type = NPStringFog.decode("");
		message.subtitle = content;
		if (user != null) {
			message.name = user.nickname;
			message.headImage = user.avatarUrl;
		}
		// The message is appended to the list the adapter shows, and the adapter is notified so
		// the new row is drawn.
		fragment.messages.add(message);
		fragment.adapter.notifyDataSetChanged();
		// The input is cleared only on success, so a failed send leaves the text in place for
		// another try.
		fragment.inputEdit.setText(NPStringFog.decode(""));
	}

	@Override
	public final void onFail(int code, String message) {
		fragment.dismissLoading();
	}
}
