/*
 * Switches between likeButton and sendButton on every onTextChanged call, so exactly one of them
 * is visible. The other two TextWatcher callbacks do nothing.
 */
package com.uu.gsd.sdk.ui.video;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框有内容时显示发送按钮，否则显示点赞按钮
 */
final class CommentTextWatcher implements TextWatcher {

	private GsdVideoPlayerFragment fragment;
	
	CommentTextWatcher(GsdVideoPlayerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// TextUtils.isEmpty treats null and zero length alike, so deleting the last character
		// brings the like button back.
		if (!TextUtils.isEmpty(s)) {
			fragment.likeButton.setVisibility(View.GONE);
			fragment.sendButton.setVisibility(View.VISIBLE);
		} else {
			fragment.likeButton.setVisibility(View.VISIBLE);
			fragment.sendButton.setVisibility(View.GONE);
		}
	}

    @Override
    public void afterTextChanged(Editable s) {
    }
}
