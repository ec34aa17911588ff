/*
 * When the open button is tapped, reports an event, shows loading and requests the red pack for
 * the current info id. InfoRequestListener then hides the loading and shows the result.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.client.TaskClient;

final class OpenClickListener implements View.OnClickListener
{
	private RedEnvelopeView owner;

	OpenClickListener(RedEnvelopeView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) 
	{
		GsdSdkHelper.reportCustomEvent(219, null);
		owner.showLoading();
		// The open button only becomes visible in StateHandler case 4, after data has been set, so
		// data.id is from the latest info response.
		TaskClient.getInstance(owner.context).getDefiniteTimeRedPack(
				owner.data.id,
				new InfoRequestListener(owner, owner.context));
	}
}
