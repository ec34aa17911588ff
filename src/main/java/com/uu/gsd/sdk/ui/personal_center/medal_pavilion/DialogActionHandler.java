/*
 * Turns a dialog action into a medal request: type 1 calls cancelWearMedal, type 3 wearMedal and
 * type 4 getMedal, each with its own reply callback that refills the fragment's lists.
 */
package com.uu.gsd.sdk.ui.personal_center.medal_pavilion;

import com.uu.gsd.sdk.client.SocialApiClient;

final class DialogActionHandler implements MedalDialog.DialogListener
{
	/**
	 * Package-visible so the reply callbacks can reach the fragment's lists, context and loading
	 * indicator.
	 */
	final GsdMedalPavilionFragment fragment;
	
	DialogActionHandler(GsdMedalPavilionFragment f)
	{
		this.fragment = f;
	}
	
	@Override
	public final void onAction(int type, MedalItem medal)
	{
		this.fragment.showLoading();
		if (type == 1)
		{
			SocialApiClient.getInstance(fragment.context)
					.cancelWearMedal(this, medal.id, new ExchangeCallback(this));
		}
		else if (type == 3)
		{
			SocialApiClient.getInstance(fragment.context).wearMedal(
					this, medal.id, new RedeemCallback(this));
		}
		else if (type == 4)
		{
			SocialApiClient.getInstance(fragment.context)
					.getMedal(this, medal.id, new UseCallback(this));
		}
	}
}
