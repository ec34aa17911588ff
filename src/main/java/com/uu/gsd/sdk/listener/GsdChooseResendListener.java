/*
 * A callback handed the chat message item chosen to be sent again.
 */
package com.uu.gsd.sdk.listener;

import com.uu.gsd.sdk.ui.chat.ChatMessageItem;

public interface GsdChooseResendListener {
	void resendMessage(ChatMessageItem item);
}
