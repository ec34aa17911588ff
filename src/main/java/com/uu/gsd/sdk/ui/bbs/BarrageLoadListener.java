/*
 * Handles the response to a barrage request made by RedEnvelopeView.loadBarrage. It turns a JSON
 * array of items into VideoRequest objects, hands them to the owner's barrage view, and schedules
 * the barrage step through the owner's AnimHandler. It also stores a time value from the response
 * in the owner's requestTime, which the next barrage request sends back.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.VideoRequest;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BarrageLoadListener extends OnSimpleJsonRequestListener
{
	private RedEnvelopeView owner;

	/**
	 * The showProgress argument is ignored, and the superclass always receives false.
	 */
	BarrageLoadListener(RedEnvelopeView owner, Context context, boolean showProgress) 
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
			JSONArray array = json.optJSONArray(NPStringFog.decode(""));
			if (array != null)
			{
				// The barrage view is made visible whenever the response carries an array, even an
				// empty one.
				owner.barrageView.setVisibility(View.VISIBLE);
				List<VideoRequest> list = new ArrayList<>();
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject itemJson = array.optJSONObject(i);
					VideoRequest item = new VideoRequest();
					// A null array entry still adds a default VideoRequest, so the list keeps the
					// array's length and order.
					if (itemJson != null)
					{
						item.type = itemJson.optInt(NPStringFog.decode(""));
						item.text = itemJson.optString(NPStringFog.decode(""));
					}
					list.add(item);
				}
				owner.barrageView.setData(list);
				// Removing any pending message 2 before posting leaves at most one scheduleNext
				// call queued, 7 seconds after the latest data.
				owner.animHandler.removeMessages(2);
				owner.animHandler.sendEmptyMessageDelayed(2, 7000);
			}
			// Updated even when no array came back, and optLong yields 0 when the value is
			// missing.
			owner.requestTime = json.optLong(NPStringFog.decode(""));
		}
	}

	@Override
	public void onFail(int code, String message) 
	{
		
	}
}
