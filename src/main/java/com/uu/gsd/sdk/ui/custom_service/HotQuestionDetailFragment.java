/*
 * Shows the detail of one hot question. initViews sets up the title and a single-column WebView,
 * and onContentReady reads the question id from the arguments and asks ApiClient3 for the detail;
 * HotQuestionDetailLoadListener handles the reply.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.data.ProfileInfo;

import obfuse.NPStringFog;

/**
 * 用于显示问题的详情，直接通过调用WebView显示
 */
public class HotQuestionDetailFragment extends BaseFragment {
	
	WebView contentWebView;
	ProfileInfo questionData;
	TextView titleText;

	@Override
	protected final void initViews() {
		super.initViews();
		((TextView)findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));
		titleText = (TextView)findView(NPStringFog.decode(""));
		contentWebView = (WebView)findView(NPStringFog.decode(""));
		// SINGLE_COLUMN tells the WebView to lay the content out as one column.
		contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		findView(NPStringFog.decode("")).setOnClickListener(new DetailBackClickListener(this));
	}
	
	@Override
	protected final void onContentReady() {
		super.onContentReady();
		Bundle arguments = getArguments();
		String questionId = null;
		// Without arguments, questionId stays null and the request is still sent with that null.
		if (arguments != null) {
			questionId = arguments.getString(NPStringFog.decode(""));
		}
		
		showLoading();
		ApiClient3.getInstance(context).loadHotQuestionDetail(this, 
				questionId, new HotQuestionDetailLoadListener(this, context));
	}
	
	@Override
	protected final String getLayoutName() {
		return NPStringFog.decode("");
	}
}
