/*
 * Login callbacks: success without arguments, and failure with a code and a message.
 */
package com.uu.gsd.sdk.listener;

public interface GsdOnTIMLoginListener {
	void onLoginSuccess();

	void onLoginFailed(int code, String message);
}
