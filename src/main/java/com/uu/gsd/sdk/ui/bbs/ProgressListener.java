/*
 * Forwards GsdShowProgressListener show and dismiss callbacks to the loading indicator of the
 * RedEnvelopeView reached through an InfoRequestListener.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.listener.GsdShowProgressListener;

final class ProgressListener implements GsdShowProgressListener
{
	private InfoRequestListener owner;
	
	ProgressListener(InfoRequestListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onDismiss() 
	{
		owner.owner.hideLoading();
	}

	@Override
	public final void onShow() 
	{
		owner.owner.showLoading();
	}
}
