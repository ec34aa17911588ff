/*
 * Shows one privilege's detail. The layout is inflated, the back button is wired, the loading
 * indicator is shown, and the detail is requested by id. PrivilegeDetailLoadListener receives the
 * result together with this fragment, and webView and htmlContent are left package-visible where
 * it can reach them.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.CardRequests;

import obfuse.NPStringFog;

/**
 * A member privilege's description, a page of HTML that the server sends.
 */
public class PrivilegeDetailFragment extends BaseFragment {
	WebView webView;
	String htmlContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
		webView = (WebView) findView(NPStringFog.decode(""));
		findView(NPStringFog.decode("")).setOnClickListener(new PrivilegeBackClickListener(this));
		showLoading();
		// With no arguments Bundle the id stays null, and the request below is still sent with
		// that null id.
		String privilegeId = getArguments() == null ? null : getArguments().getString(NPStringFog.decode(""));
		CardRequests.getInstance(context).getMemberPrivilegeDetail(privilegeId, new PrivilegeDetailLoadListener(this, context));
		return contentView;
	}
}
