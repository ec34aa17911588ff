/*
 * Shows a signature input with a back button and a submit button. The submit listener is attached
 * in onActivityCreated. submitSign shows loading and sends the text through
 * SocialApiClient.updateSignature. The same text is handed to SignModifyRequestListener, which
 * receives the response.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.listener.GsdModifyNickListener;

import obfuse.NPStringFog;

/**
 * 修改签名页面
 *
 */
public class GsdSignModifyFragment extends BaseFragment {
	EditText signInput;
	/**
	 * Set by the caller through setModifyListener, and not read inside this class.
	 */
	GsdModifyNickListener modifyListener;

	public final void setModifyListener(GsdModifyNickListener modifyListener) {
		this.modifyListener = modifyListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(
				MR.getIdByLayoutName(context, NPStringFog.decode("")),
				container, false);

		signInput = (EditText) findView(NPStringFog.decode(""));
		((TextView) findView(NPStringFog.decode(""))).setText(MR.getStringByName(context,
				NPStringFog.decode("")));
		findView(NPStringFog.decode("")).setOnClickListener(new SignModifyBackClickListener(this));
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so findView can find the submit button here.
		findView(NPStringFog.decode("")).setOnClickListener(
				new SignModifyClickListener(this));
	}

	/**
	 * Static, so the listener classes can start a submission. The sign is passed both to the API
	 * call and to the response listener.
	 */
	static void submitSign(GsdSignModifyFragment fragment, String sign) {
		fragment.showLoading();
		SocialApiClient.getInstance(fragment.context).updateSignature(fragment, sign,
				new SignModifyRequestListener(fragment, fragment.context, sign));
	}
}
