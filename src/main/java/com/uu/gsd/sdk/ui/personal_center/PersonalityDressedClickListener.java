/*
 * On click, opens a new personality-dressed fragment through the owning profile fragment's
 * addFragment, passing no arguments and reporting no custom event.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.ui.personal_center.personality_dressed.GsdPersonalityDressedFragment;

final class PersonalityDressedClickListener implements View.OnClickListener {
	private MyProFileFragment fragment;

	PersonalityDressedClickListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.addFragment(new GsdPersonalityDressedFragment());
	}

}
