/*
 * Marks the days in a sign-in record reply on the fragment's calendar card, hiding the loading
 * indicator whether the request succeeds or fails.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.CountItem;

import java.util.Date;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 签到记录加载成功 */
final class SignInRecordLoadListener extends OnSimpleJsonRequestListener {
	private GsdSignInCalendarFragment fragment;

	SignInRecordLoadListener(GsdSignInCalendarFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
		fragment.dismissLoading();

		// The array sits inside a nested object, and CountItem.parseList turns it into items whose
		// count is a time in seconds.
		JSONArray records = response.optJSONObject(NPStringFog.decode("")).optJSONArray(NPStringFog.decode(""));
		List<CountItem> items = CountItem.parseList(records);
		if (items != null && items.size() > 0) {
			for (CountItem item : items) {
				// Each count times 1000 gives the milliseconds Date expects, so 60 becomes 60,000.
				fragment.calendarCard.setDayHasSigned(new Date(item.count * 1000l));
			}
			fragment.calendarCard.postInvalidate();
		}
	}

	@Override
	public final void onFail(int code, String message) {
		fragment.dismissLoading();
	}
}
