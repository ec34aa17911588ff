/*
 * On click, opens the attention-and-fans fragment with integer argument 0 through the owning
 * profile fragment, then reports custom event 113.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

import obfuse.NPStringFog;

final class AttentionClickListener implements View.OnClickListener {
	private MyProFileFragment fragment;

	AttentionClickListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		GsdAttentionAndFunsFragment f = new GsdAttentionAndFunsFragment();
		Bundle args = new Bundle();
		// FunsClickListener opens this same fragment with 1 here instead of 0.
		args.putInt(NPStringFog.decode(""), 0);
		f.setArguments(args);
		fragment.addFragment(f);

		GsdSdkHelper.reportCustomEvent(113, null);

	}

}
