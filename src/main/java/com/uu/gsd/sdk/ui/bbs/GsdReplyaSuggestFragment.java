/*
 * Collects free-text feedback and submits it through ApiClient3.submitSuggest, together with a
 * target id taken from the fragment arguments. The only click this fragment handles itself is the
 * send button; closing the screen has its own listener. The result goes to
 * ReplySuggestRequestListener.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

/**
 * 意见反馈页面
 */
public class GsdReplyaSuggestFragment extends BaseFragment implements
		View.OnClickListener {
	private String targetId;
	GsdNeedRefreshListener refreshListener;
	/**
	 * This is the Bundle key read for targetId, so callers must build the arguments with the same
	 * key.
	 */
	public static String argReplyId = "";
	private View sendButton;
	private EditText contentInput;

	public final void setRefreshListener(GsdNeedRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater
				.inflate(
						MR.getIdByLayoutName(context,
								NPStringFog.decode("")), container, false);
		((TextView) findView(NPStringFog.decode(""))).setText(MR.getStringByName(context,
				NPStringFog.decode("")));
		findView(NPStringFog.decode("")).setOnClickListener(new ReplySuggestClickListener(this));
		sendButton = findView(NPStringFog.decode(""));
		sendButton.setVisibility(View.VISIBLE);
		// The fragment listens only on this view, so onClick does not check which view was tapped.
		sendButton.setOnClickListener(this);
		((TextView) findView(NPStringFog.decode(""))).setText(MR.getStringByName(context,
				NPStringFog.decode("")));
		((ImageView) findView(NPStringFog.decode("")))
				.setImageResource(MR.getIdByDrawableName(context,
						NPStringFog.decode("")));

		contentInput = (EditText) findView(NPStringFog.decode(""));

		// 参数
		targetId = getArguments().getString(argReplyId, NPStringFog.decode(""));
		return contentView;
	}

	@Override
	public void onClick(View v) {
		// Trimming makes whitespace-only input count as empty, which shows a toast and sends
		// nothing.
		String content = contentInput.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.ToastShort(
					context,
					MR.getStringByName(context,
							NPStringFog.decode("")));
			return;
		}
		// The loading state stays up until the request listener handles the response.
		showLoading();
		ApiClient3
				.getInstance(context)
				.submitSuggest(
						this,
						targetId,
						content,
						new ReplySuggestRequestListener(this,
								context));
	}
}
