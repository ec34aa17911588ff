/*
 * Shows a form for name and ID input with verify and submit buttons. When the content is ready, it
 * shows the loading view while PubSky.isAuthentication reports the status to a
 * SkynetActivationCallback bound to this fragment.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pubsky.android.PubSky;
import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

/**
 * 实名认证页面。
 */
public class GsdRealAuthFragment extends BaseFragment {
	
	// 界面元素
	EditText nameInput, idInput;
	View nameContainer, idContainer;
	private View verifyButton, submitButton;

	static final String TAG = "";
	
	/**
	 * An empty bundle is attached, so getArguments() returns non-null for code that reads it.
	 */
	public static GsdRealAuthFragment newInstance() {
		Bundle bundle = new Bundle();
		GsdRealAuthFragment fragment = new GsdRealAuthFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected final String getLayoutName() {
		return NPStringFog.decode("");
	}

	@Override
	protected final void initViews() {
		nameContainer = findView(NPStringFog.decode(""));
		idContainer = findView(NPStringFog.decode(""));
		nameInput = (EditText) findView(NPStringFog.decode(""));
		idInput = (EditText) findView(NPStringFog.decode(""));
		verifyButton = findView(NPStringFog.decode(""));
		submitButton = findView(NPStringFog.decode(""));
		TextView titleView = (TextView) findView(NPStringFog.decode(""));
		titleView.setText(MR.getStringByName(context, NPStringFog.decode("")));
		// Both buttons get listeners holding this fragment, so they can read the two input fields
		// and containers.
		submitButton.setOnClickListener(new RealAuthSubmitClickListener(this));
		verifyButton.setOnClickListener(new RealAuthClickListener(this));
	}

	@Override
	protected final void onContentReady() {
		// The loading view is shown first, because the authentication check answers later through
		// the callback.
		showLoading();
		PubSky.isAuthentication(new SkynetActivationCallback(this));
	}

}
