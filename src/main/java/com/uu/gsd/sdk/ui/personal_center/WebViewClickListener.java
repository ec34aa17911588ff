/*
 * Opens a web page inside the SDK by building a web view fragment for the URL given at
 * construction, with its title bar shown.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.GsdWebViewFragment;

import obfuse.NPStringFog;

final class WebViewClickListener implements View.OnClickListener {
	private MyProFileFragment fragment;

	private String url;

	WebViewClickListener(MyProFileFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onClick(View v) {

		// The title's resource id is looked up by name at run time through MR and then resolved
		// with the fragment's getString.
		String title = fragment.getString(MR.getIdByStringName(fragment.context, NPStringFog.decode("")));
		GsdWebViewFragment.Builder builder = new GsdWebViewFragment.Builder();
		builder.setUrl(url).setTitle(title).setShowTitle(true);
		fragment.addFragment(builder.build());

	}

}
