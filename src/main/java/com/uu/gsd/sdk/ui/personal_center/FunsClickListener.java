/*
 * On click, hides menuTextThree, opens the attention-and-fans fragment with integer argument 1 and
 * reports custom event 114.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

import obfuse.NPStringFog;

final class FunsClickListener implements View.OnClickListener {
	private MyProFileFragment fragment;

	FunsClickListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.menuTextThree.setVisibility(View.GONE);

		GsdAttentionAndFunsFragment f = new GsdAttentionAndFunsFragment();
		Bundle args = new Bundle();
		// AttentionClickListener opens this same fragment with 0 here instead.
		args.putInt(NPStringFog.decode(""), 1);
		f.setArguments(args);
		fragment.addFragment(f);

		GsdSdkHelper.reportCustomEvent(114, null);

	}

}
