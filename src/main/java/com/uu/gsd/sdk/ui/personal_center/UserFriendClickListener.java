/*
 * On click, opens the user-friend fragment with the profile user's uid in its arguments, and
 * reports custom event 115.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

import obfuse.NPStringFog;

final class UserFriendClickListener implements View.OnClickListener {
	private MyProFileFragment fragment;

	UserFriendClickListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdUserFriendFragment f = new GsdUserFriendFragment();
		Bundle args = new Bundle();
		
		// While user is still null, before the profile has loaded, the fragment gets an empty
		// Bundle instead.
		if(fragment.user != null)
		    args.putString(NPStringFog.decode(""), fragment.user.uid);
		
		f.setArguments(args);
		fragment.addFragment(f);

		GsdSdkHelper.reportCustomEvent(115, null);

	}

}
