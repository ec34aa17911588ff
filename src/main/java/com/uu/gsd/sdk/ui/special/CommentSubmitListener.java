/*
 * Handles the server reply to a submitted article comment. On success it hides the loading
 * indicator, closes the comment form and tells the article page to reload its comments. On failure
 * it only hides the indicator.
 */
package com.uu.gsd.sdk.ui.special;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentSubmitListener extends OnSimpleJsonRequestListener {
    private SpecArticleCommentAddFragment fragment;

    CommentSubmitListener(SpecArticleCommentAddFragment f, Context c) {
        super(c);
        fragment = f;
    }

    @Override
    public void onSuccess(JSONObject json) throws JSONException {
    	if (NPStringFog.decode("").equals(fragment.replyTo)) {
    		ToastUtil.newToastShort(NPStringFog.decode(""));
		}
		fragment.dismissLoading();
		fragment.popBackStackSafely();
		// Assumes setRefreshListener was called before submission, as openCommentAdd does.
		fragment.refreshListener.onNeedRefresh();
    }

    @Override
    public void onFail(int error, String message) {
    	fragment.dismissLoading();
    }

}
