/*
 * Parses a red-envelope info response into a RedEnvelopeInfo, stores it as the owner's data, sets
 * up the gif and link views, and starts the owner's timed sequence. The scheduling block repeats
 * StateHandler case 2. It either waits out the delay with message 2, or shows the collapsed amount
 * view and posts message 3 to begin the per-second countdown.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ConfigItem;
import com.uu.gsd.sdk.data.RedEnvelopeInfo;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class InfoLoadListener extends OnSimpleJsonRequestListener 
{
	private RedEnvelopeView owner;

	InfoLoadListener(RedEnvelopeView owner, Context context, boolean showProgress) 
	{
		super(context, false);
		this.owner = owner;
	}

	@Override
	public void onSuccess(JSONObject jr) throws JSONException 
	{
		JSONObject json = jr.optJSONObject(NPStringFog.decode(""));
		if (json != null)
		{
			RedEnvelopeInfo info = new RedEnvelopeInfo();
			info.id = json.optString(NPStringFog.decode(""));
			info.amount = json.optString(NPStringFog.decode(""));
			// each phase length is taken relative to the phase before it
			long delaySeconds = info.delay = json.optLong(NPStringFog.decode(""));
			// For raw values 10, 70, 20, 100 and 130 in read order, this chain gives delay 10,
			// countDown 60, threshold 40, showTime 40 and hideTime 90. hideTime subtracts the
			// computed showTime, not the previous raw value.
			long countDownSeconds = json.optLong(NPStringFog.decode("")) - delaySeconds;
			info.countDown = countDownSeconds;
			info.threshold = countDownSeconds - json.optLong(NPStringFog.decode(""));
			long showSeconds = info.showTime = json.optLong(NPStringFog.decode("")) - countDownSeconds;
			info.hideTime = json.optLong(NPStringFog.decode("")) - showSeconds;
			info.reward = json.optString(NPStringFog.decode(""));
			json.optString(NPStringFog.decode(""));
			info.message = json.optString(NPStringFog.decode(""));
			json.optString(NPStringFog.decode(""));
			json.optString(NPStringFog.decode(""));
			info.gifUrl = json.optString(NPStringFog.decode(""));
			info.gifUrlTwo = json.optString(NPStringFog.decode(""));
			info.linkUrl = json.optString(NPStringFog.decode(""));
			new ConfigItem().parse(json);
			owner.data = info;
			// Landscape sessions use the second gif URL and portrait sessions use the first.
			if (SdkSession.getInstance().isLandscape())
			{
				owner.gifView.setGifUrl(owner.data.gifUrlTwo);
			}
			else
			{
				owner.gifView.setGifUrl(owner.data.gifUrl);
			}
			if (TextUtils.isEmpty(owner.data.linkUrl))
			{
				owner.linkView.setVisibility(View.GONE);
			}
			else
			{
				owner.linkView.setVisibility(View.VISIBLE);
			}
			// A positive delay posts message 2 after that many seconds and then zeroes delay. When
			// case 2 runs the same logic later, it takes the else branch.
			if (owner.data.delay > 0)
			{
				owner.handler.removeMessages(owner.state);
				owner.state = 2;
				owner.handler.sendEmptyMessageDelayed(owner.state, owner.data.delay * 1000);
				owner.data.delay = 0;
			}
			else
			{
				long delay = 1;
				// When countDown exceeds threshold, the collapsed view with reward and amount
				// stays up for the difference, and countDown is clamped to threshold. For example,
				// countDown 60 and threshold 40 wait 20 s and then tick down from 40. Otherwise
				// ticking starts after 1 s.
				if (owner.data.countDown > owner.data.threshold)
				{
					delay = owner.data.countDown - owner.data.threshold;
					owner.data.countDown = owner.data.threshold;
					owner.showFloatButton();
					owner.openButton.setVisibility(View.GONE);
					owner.doneView.setVisibility(View.GONE);
					owner.collapsedView.setVisibility(View.VISIBLE);
					owner.messageView.setVisibility(View.GONE);
					owner.amountView.setVisibility(View.VISIBLE);
					owner.rewardView.setVisibility(View.VISIBLE);
					owner.rewardView.setText(owner.data.reward);
					owner.amountView.setText(owner.data.amount);
				}
				owner.handler.removeMessages(owner.state);
				owner.state = 3;
				owner.handler.sendEmptyMessageDelayed(owner.state, delay * 1000);
			}
		}
	}

	@Override
	public void onFail(int code, String message) 
	{
		
	}
}
