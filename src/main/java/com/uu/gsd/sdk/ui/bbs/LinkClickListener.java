/*
 * Reports a custom event and opens the current info's link URL through the owner when the link
 * view is tapped.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class LinkClickListener implements View.OnClickListener
{
	private RedEnvelopeView owner;

	LinkClickListener(RedEnvelopeView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) 
	{
		GsdSdkHelper.reportCustomEvent(222, null);
		owner.openUrl(owner.data.linkUrl);
	}
	
}
