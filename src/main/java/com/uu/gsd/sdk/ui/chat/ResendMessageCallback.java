/*
 * Result handler for resending a chat message. Both success and failure reload the fragment's
 * message list so the row shows its new status; failure also logs and shows a toast.
 */
package com.uu.gsd.sdk.ui.chat;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class ResendMessageCallback implements TIMValueCallBack {
	private ChatDetailFragment fragment;
	private TIMMessage message;

	ResendMessageCallback(ChatDetailFragment fragment, TIMMessage message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public final void onSuccess(Object r) {
		// The sent message arrives as an untyped Object and is cast back; a null result logs but
		// skips the reload.
		TIMMessage emsg = (TIMMessage) r;
		LogUtil.e(fragment.tag, NPStringFog.decode(""));
		if (emsg != null) {
			fragment.loadMessages();
		}
		return;
	}

	@Override
	public final void onError(int code, String msg) {
		// For codes 85 and 6011, msg is replaced with fixed text before logging; any other code
		// keeps the message as given.
		if (code == 85) {
			msg = NPStringFog.decode("");
		} else if (code == 6011) {
			msg = NPStringFog.decode("");
		}
		LogUtil.e(fragment.tag, NPStringFog.decode("") + code + NPStringFog.decode("") + msg);
		ToastUtil.newToastShort(NPStringFog.decode(""));
		// Whether the list reloads depends on the original message being non-null, not on the
		// error code.
		if (message != null) {
			fragment.loadMessages();
		}
	}
}
