/*
 * Shows a monthly sign-in calendar. initViews binds the views, disables the sign button and
 * attaches the back, previous, next and sign listeners. onContentReady sets today, labels the
 * month, registers this fragment as the CalendarCard cell listener and asks TaskClient.getCalendar
 * for the current month. loadMonthRecords fetches another month through a different listener,
 * signIn sends the sign-in request, and onDateChanged relabels the header when the card reports a
 * new date. refreshListener is set from outside through its setter.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.TaskClient;
import com.uu.gsd.sdk.data.CustomDate;
import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;
import com.uu.gsd.sdk.view.CalendarCard;

import java.util.Calendar;
import java.util.Date;

import obfuse.NPStringFog;

/**
 * 签到日历页面。
 */
public class GsdSignInCalendarFragment extends BaseFragment implements CalendarCard.CellClickListener {
	
	// 界面元素
	private View prevButton, nextButton;
	private TextView dateView;
	Button signButton;
	CalendarCard calendarCard;
	TextView signCountView;
	
	GsdNeedRefreshListener refreshListener;
	
	/**
	 * Set in onContentReady; loadMonthRecords reads it, so it must not run before the content is
	 * ready.
	 */
	CustomDate today;
	
	int currentYear, currentMonth;

	@Override
	protected final String getLayoutName() {
		return NPStringFog.decode("");
	}

	@Override
	protected final void initViews() {
		super.initViews();
		prevButton = findView(NPStringFog.decode(""));
		nextButton = findView(NPStringFog.decode(""));
		dateView = (TextView) findView(NPStringFog.decode(""));
		signButton = (Button) findView(NPStringFog.decode(""));
		signCountView = (TextView) findView(NPStringFog.decode(""));
		calendarCard = (CalendarCard) findView(NPStringFog.decode(""));
		TextView titleView = (TextView) findView(NPStringFog.decode(""));
		titleView.setText(MR.getStringByName(context, NPStringFog.decode("")));
		signButton.setEnabled(false);
		findView(NPStringFog.decode("")).setOnClickListener(new SignInCalendarBackListener(this));
		prevButton.setOnClickListener(new SignInCalendarPrevMonthListener(this));
		nextButton.setOnClickListener(new SignInCalendarNextMonthListener(this));
		signButton.setOnClickListener(new SignInCalendarSignListener(this));
	}

	@Override
	protected final void onContentReady() {
		super.onContentReady();
		today = CalendarCard.today();
		// The header joins year, a resource string, month and a second resource string, using the
		// month as CalendarCard stores it.
		dateView.setText(today.year + MR.getStringByName(context, NPStringFog.decode("")) + today.month + 
				MR.getStringByName(context, NPStringFog.decode("")));
		calendarCard.setCellClickListener(this);
		showLoading();
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		currentYear = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added: a month value of 2 becomes 3.
		currentMonth = c.get(Calendar.MONTH) + 1;
		// Year and month are joined with a separator string into a single period argument for the
		// request.
		TaskClient.getInstance(context).getCalendar(this, NPStringFog.decode(""), currentYear + NPStringFog.decode("") + currentMonth, 
				new SignInCalendarLoadListener(this, context));
	}

	public final void setRefreshListener(GsdNeedRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
	
	@Override
	public final void onDateChanged(CustomDate date) {
		dateView.setText(date.year + MR.getStringByName(context, NPStringFog.decode("")) + date.month + 
				MR.getStringByName(context, NPStringFog.decode("")));
	}
	
	/**
	 * 拉取某月签到记录。
	 * @param year 年
	 * @param month 月
	 */
	public final void loadMonthRecords(int year, int month) {
		// Returns without loading when today's year is later than currentYear, or when the year is
		// the same and today's month is later. These guards compare today with the stored current
		// values, not with the year and month arguments.
		if (today.year > currentYear) return;
		if (today.year == currentYear && today.month > currentMonth) return;
		showLoading();
		// Uses SignInRecordLoadListener, which is separate from the listener used for the first
		// load.
		TaskClient.getInstance(context).getCalendar(this, NPStringFog.decode(""), year + NPStringFog.decode("") + month, 
				new SignInRecordLoadListener(this, context));
	}

	static void signIn(GsdSignInCalendarFragment fragment) {
		fragment.showLoading();
		// The loading view is shown before the request, and the submit listener receives the
		// fragment and its context.
		TaskClient.getInstance(fragment.context).signIn(fragment,
				new SignInCalendarSubmitListener(fragment, fragment.context));
	}
	
}
