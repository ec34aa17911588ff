/*
 * Back button for the privilege detail screen. A click pops the fragment back stack to return to
 * the previous screen.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class PrivilegeBackClickListener implements View.OnClickListener
{
	private PrivilegeDetailFragment fragment;
	
	PrivilegeBackClickListener(PrivilegeDetailFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		fragment.getFragmentManager().popBackStack();
	}
}
