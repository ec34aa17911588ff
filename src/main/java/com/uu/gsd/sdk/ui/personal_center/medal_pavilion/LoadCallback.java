/*
 * Handles the reply to the initial getMedalList request from onContentReady. It dismisses loading,
 * then on a status of 1 refills both fragment lists. Any other status changes nothing and shows
 * nothing, while a transport error shows a string-resource toast.
 */
package com.uu.gsd.sdk.ui.personal_center.medal_pavilion;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadCallback implements ApiCallback
{
	private GsdMedalPavilionFragment fragment = null;

	LoadCallback(GsdMedalPavilionFragment f)
	{
		this.fragment = f;
	}
	@Override
	public final void onDataFinish(JSONObject json)
	{
		this.fragment.dismissLoading();
		if (json == null)
		{
			return;
		}

		try
		{
			int result = json.optInt(NPStringFog.decode(""));
			if (result == 1)
			{
				// getJSONObject and getJSONArray throw when a key is missing, and the catch below
				// prints it; if only the second array is missing, the first list has already been
				// refilled.
				JSONArray medals = json.getJSONObject(NPStringFog.decode("")).getJSONArray(
						NPStringFog.decode(""));
				this.fragment.setMedals(medals);
				JSONArray otherMedals = json.getJSONObject(NPStringFog.decode("")).getJSONArray(
													   NPStringFog.decode(""));
				this.fragment.setOtherMedals(otherMedals);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public final void onError(int errorCode, String msg) {
		ToastUtil.ToastShort(this.fragment.context,
				MR.getStringByName(this.fragment.context,
                		NPStringFog.decode("")));
		this.fragment.dismissLoading();
	}

}
