/*
 * Shows a member-level web page in a WebView. onCreateView inflates the layout, sets the title and
 * makes the back button visible. onContentReady then configures the WebView and loads the URL
 * given in the arguments. When that URL is missing or empty, it shows the loading state and asks
 * CardRequests for the URL through VipLevelUrlCallback. The WebView client, key listener, back
 * listener and URL callback each receive this fragment. setRefreshListener stores a
 * GsdNeedRefreshListener on it.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.CardRequests;
import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;

import obfuse.NPStringFog;

public class GsdMyVipLevelFragment extends BaseFragment {

	private TextView titleView;
	GsdNeedRefreshListener refreshListener;
	WebView webView;
	String url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
		titleView = (TextView) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
		titleView.setText(MR.getStringByName(context, NPStringFog.decode("")));
		
		// Visibility is forced here, so the layout's own setting for this button does not decide
		// whether it shows.
		View moreButton = MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setOnClickListener(new VipLevelBackListener(this));
		return contentView;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void onContentReady() {
		super.onContentReady();
	  
	    Bundle arguments = getArguments();
	    webView = (WebView)findView(NPStringFog.decode(""));
	    WebSettings webSettings = webView.getSettings();
	    // Wide viewport together with overview mode makes the page fit the screen width, and
	    // JavaScript is enabled for the loaded page.
	    webSettings.setUseWideViewPort(true);
	    webSettings.setLoadWithOverviewMode(true);
	    webSettings.setJavaScriptEnabled(true);
	    webView.setWebViewClient(new VipLevelWebViewClient(this));
	    webView.setOnKeyListener(new VipLevelKeyListener(this));
	    
	    if (arguments != null) {
	      url = arguments.getString(NPStringFog.decode(""));
	    }

	    // TextUtils.isEmpty already covers null. If arguments is null, url keeps any earlier
	    // value, so a fragment reused with a URL already set loads that URL.
	    if ((url == null) || (TextUtils.isEmpty(url))) {
	      showLoading();
	      CardRequests cardRequests = CardRequests.getInstance(context);
	      cardRequests.getMemberUrl(this, new VipLevelUrlCallback(this, context));
	    }
	    else {
	      // 加载用自己传进来的url
	      webView.loadUrl(url);
	    }
	}
	
	public final void setRefreshListener(GsdNeedRefreshListener refreshListener){
		this.refreshListener=refreshListener;
	}
}
