/*
 * Reads a privilege's detail HTML from the response, keeps it in the fragment's htmlContent and
 * renders it in the fragment's web view. Loading is hidden on either outcome.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class PrivilegeDetailLoadListener extends OnSimpleJsonRequestListener
{
	private PrivilegeDetailFragment fragment;
	
	PrivilegeDetailLoadListener(PrivilegeDetailFragment fragment, Context context)
	{
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(JSONObject json) throws JSONException
	{
		fragment.dismissLoading();
		JSONObject object = json.optJSONObject(NPStringFog.decode(""));
		fragment.htmlContent = object.optString(NPStringFog.decode(""));
		// The base URL given to loadDataWithBaseURL is what relative links in the HTML resolve
		// against. A null history URL is passed.
		fragment.webView.loadDataWithBaseURL(NPStringFog.decode(""), fragment.htmlContent, NPStringFog.decode(""), "", null);
	}
	
	@Override
	public void onFail(int errorCode, String errorMsg)
	{
		fragment.dismissLoading();
	}
}
