/*
 * Fills the sign-in calendar screen from the server reply. It parses member info, shows the points
 * text, disables and relabels the sign button when today is already signed, and marks each signed
 * day on the calendar card.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.CountItem;
import com.uu.gsd.sdk.data.GsdMemberInfor;

import java.util.Date;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/** 签到日历加载成功 */
final class SignInCalendarLoadListener extends OnSimpleJsonRequestListener {
	private GsdSignInCalendarFragment fragment;

	SignInCalendarLoadListener(GsdSignInCalendarFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
		fragment.dismissLoading();

		JSONObject data = response.optJSONObject(NPStringFog.decode(""));
		GsdMemberInfor.parse(data.optJSONObject(NPStringFog.decode("")));
		String userPoints = data.optString(NPStringFog.decode(""));
		// Any positive value counts as signed today.
		int hasSignInToday = data.optInt(NPStringFog.decode(""));
		fragment.signCountView.setText(NPStringFog.decode("") + userPoints);
		if (hasSignInToday > 0) {
			fragment.signButton.setEnabled(false);
			fragment.signButton.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));
		}
		List<CountItem> items = CountItem.parseList(data.optJSONArray(NPStringFog.decode("")));
		if (items != null && items.size() > 0) {
			for (CountItem item : items) {
				// Counts are in seconds, and the long literal makes the product long, so 86,400
				// becomes 86,400,000 ms without int overflow.
				fragment.calendarCard.setDayHasSigned(new Date(item.count * 1000l));
			}
			// A redraw is requested once, after all days are marked, and only when the list was
			// non-empty.
			fragment.calendarCard.postInvalidate();
		}
		fragment.signButton.setEnabled(true);
	}

	@Override
	public final void onFail(int code, String message) {
		fragment.dismissLoading();
	}
}
