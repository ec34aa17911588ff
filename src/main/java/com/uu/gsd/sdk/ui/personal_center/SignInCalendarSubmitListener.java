/*
 * Handles the reply to the calendar page's sign-in request. On success, it reads the points
 * earned, reports them, shows a reward toast and disables the sign button. It then marks today on
 * the calendar card if the current month is displayed, and asks refreshListener to refresh. On
 * failure it only hides the loading indicator.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.PointTaskInfo;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;

import java.util.Date;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/** 签到成功 */
final class SignInCalendarSubmitListener extends OnSimpleJsonRequestListener {
	private GsdSignInCalendarFragment fragment;

	SignInCalendarSubmitListener(GsdSignInCalendarFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
		fragment.dismissLoading();

		// The points are read from a nested object. A missing inner object throws here, before the
		// toast or any button change.
		int points = response.optJSONObject(NPStringFog.decode("")).optInt(NPStringFog.decode(""));

		GsdSdkHelper.reportItemFlow(-99999, points, 2, 0);

		((GsdSdkMainActivity) fragment.getActivity()).getRewardsToast(true, null, new PointTaskInfo(points + ""));

		// The button is disabled so the same day cannot be submitted again from this page.
		fragment.signButton.setEnabled(false);
		fragment.signButton.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));

		// Today is compared with the month being displayed. For example, if the user has paged
		// back to an earlier month, the card is left alone because today's cell is not on it.
		if (fragment.today.year == fragment.currentYear && fragment.today.month == fragment.currentMonth) {
			fragment.calendarCard.setDayHasSigned(new Date());
			// postInvalidate asks the card to redraw so the newly signed day shows.
			fragment.calendarCard.postInvalidate();
		}

		// The refresh callback is optional and is skipped when the opener set none.
		if (fragment.refreshListener != null) {
			fragment.refreshListener.onNeedRefresh();
		}
	}

	@Override
	public final void onFail(int code, String message) {
		fragment.dismissLoading();
	}
}
