/*
 * Shows a popup with five wheel pickers for year, month, day, hour and minute, and hands a choice
 * back through DateSelectListener. createView inflates the layout and looks up the wheels and
 * buttons. The constructor runs after super and fills the label arrays, attaches adapters and
 * picks starting items. The day wheel is rebuilt from the chosen year and month whenever either of
 * those two wheels changes, so its length follows that month. Confirm and cancel clicks go to
 * listener objects that receive this popup.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.ChargeQuestion;
import com.uu.gsd.sdk.utils.DateUtil;
import com.uu.gsd.sdk.view.BasePopupWindow;
import com.uu.gsd.sdk.view.widget.OnWheelChangedListener;
import com.uu.gsd.sdk.view.widget.WheelView;
import com.uu.gsd.sdk.view.widget.adapter.ArrayWheelAdapter;

import obfuse.NPStringFog;

public final class DateTimePopup extends BasePopupWindow implements
		OnWheelChangedListener {

	private ArrayWheelAdapter yearAdapter;

	private ArrayWheelAdapter monthAdapter;

	private ArrayWheelAdapter hourAdapter;

	private ArrayWheelAdapter minuteAdapter;

	WheelView yearWheel;

	WheelView monthWheel;

	WheelView dayWheel;

	WheelView hourWheel;

	WheelView minuteWheel;

	private View confirmButton;

	private View cancelButton;

	String[] yearValues;

	String[] monthValues;

	String[] dayValues;

	String[] hourValues;

	String[] minuteValues;

	DateSelectListener listener;

	/**
	 * Callback that receives the picked value, carried as a ChargeQuestion.
	 */
	public interface DateSelectListener {
		void onSelected(ChargeQuestion date);
	}

	public DateTimePopup(Context context, int width, int height,
			DateSelectListener listener) {
		// The constructor uses yearWheel, monthWheel, the other wheels and both buttons straight
		// after this call, so createView must have assigned them by the time super returns.
		super(context, null);
		this.listener = listener;
		setWidth(width);
		setHeight(LayoutParams.WRAP_CONTENT);
		// There is one label per year from 2009 through the current year inclusive, so the count
		// is the current year minus 2008; a current year of 2009 gives a single entry.
		int yearCount = DateUtil.currentYear() - 2009 + 1;
		yearValues = new String[yearCount];
		monthValues = new String[12];
		for (int i = 0; i < yearValues.length; i++) {
			// Each year and month label is the number followed by one suffix piece. updateDayWheel
			// strips exactly one trailing character to parse the number back, so that suffix must
			// stay one character long.
			yearValues[i] = new StringBuilder().append(i + 2009)
					.append(NPStringFog.decode("")).toString();
		}
		for (int i = 0; i < monthValues.length; i++) {
			monthValues[i] = new StringBuilder().append(i + 1)
					.append(NPStringFog.decode("")).toString();
		}
		hourValues = new String[24];
		for (int i = 0; i < hourValues.length; i++) {
			// Hours below 10 get an extra leading piece before the number, but index i still
			// stands for hour i.
			if (i < 10) {
				hourValues[i] = new StringBuilder().append(NPStringFog.decode("")).append(i).append(NPStringFog.decode("")).toString();
			} else {
				hourValues[i] = new StringBuilder().append(i).append(NPStringFog.decode("")).toString();
			}
		}
		minuteValues = new String[60];
		for (int i = 0; i < minuteValues.length; i++) {
			if (i < 10) {
				minuteValues[i] = new StringBuilder().append(NPStringFog.decode("")).append(i).append(NPStringFog.decode("")).toString();
			} else {
				minuteValues[i] = new StringBuilder().append(i).append(NPStringFog.decode("")).toString();
			}
		}
		if (yearAdapter == null) {
			yearAdapter = new ArrayWheelAdapter(this.context,
					yearValues);
		}
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(90);
		yearWheel.setVisibleItems(7);
		monthWheel.setVisibleItems(7);
		dayWheel.setVisibleItems(7);
		hourWheel.setVisibleItems(7);
		minuteWheel.setVisibleItems(7);
		hourWheel.setCyclic(true);
		minuteWheel.setCyclic(true);

		if (monthAdapter == null) {
			monthAdapter = new ArrayWheelAdapter(this.context,
					monthValues);
		}
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCurrentItem(0);
		// This builds the first day list, so it must come after the year and month wheels have
		// adapters and current items, because it reads their positions.
		updateDayWheel();

		if (hourAdapter == null) {
			hourAdapter = new ArrayWheelAdapter(this.context,
					hourValues);
		}
		hourWheel.setViewAdapter(hourAdapter);
		int currentHour = DateUtil.currentHour();
		// The current hour is used directly as the wheel index because label i is hour i. A value
		// outside 0 to 23 falls back to the first item.
		if (currentHour >= 0 && currentHour < hourValues.length) {
			hourWheel.setCurrentItem(currentHour);
		} else {
			hourWheel.setCurrentItem(0);
		}

		if (minuteAdapter == null) {
			minuteAdapter = new ArrayWheelAdapter(this.context,
					minuteValues);
		}
		minuteWheel.setViewAdapter(minuteAdapter);
		int currentMinute = DateUtil.currentMinute();
		// The same index rule applies here: label i is minute i, and a value outside 0 to 59 falls
		// back to the first item.
		if (currentMinute >= 0 && currentMinute < minuteValues.length) {
			minuteWheel.setCurrentItem(currentMinute);
		} else {
			minuteWheel.setCurrentItem(0);
		}
		// Listeners are added only after every initial setCurrentItem call. They go only on year
		// and month, since those two decide the day count.
		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		confirmButton.setOnClickListener(new DateTimeConfirmClickListener(this));
		cancelButton.setOnClickListener(new DateTimeCancelClickListener(this));
	}

	/**
	 * Reads the selected year and month labels, drops their last character, parses the rest and
	 * asks DateUtil for that month's day count; if daysInMonth returns 29, the wheel gets labels 1
	 * through 29. A fresh adapter replaces the old one and the selection returns to the first day,
	 * so a previously picked day is not kept.
	 */
	private void updateDayWheel() {
		String yearValue = yearValues[yearWheel.getCurrentItem()];
		String monthValue = monthValues[monthWheel.getCurrentItem()];
		int year = Integer.parseInt(yearValue
				.substring(0, yearValue.length() - 1));
		int month = Integer.parseInt(monthValue
				.substring(0, monthValue.length() - 1));
		int dayCount = DateUtil.daysInMonth(year, month);
		dayValues = new String[dayCount];

		for (int i = 0; i < dayValues.length; i++) {
			dayValues[i] = new StringBuilder().append(i + 1)
					.append(NPStringFog.decode("")).toString();
		}
		dayWheel.setViewAdapter(new ArrayWheelAdapter(context,
				dayValues));
		dayWheel.setCurrentItem(0);
	}

	@Override
	public final void onChanged(WheelView wheel, int oldValue) {
		updateDayWheel();
	}

	@Override
	protected View createView(Object obj) {
		// Inflates the layout by resource name through MR with no parent, turns off outside
		// touches and fills the wheel and button fields the constructor relies on; obj is not
		// read.
		View parent = LayoutInflater.from(context).inflate(
				MR.getIdByLayoutName(context, NPStringFog.decode("")),
				null);
		setAnimationStyle(MR.getIdByStyle(context, NPStringFog.decode("")));
		setOutsideTouchable(false);
		yearWheel = (WheelView) parent.findViewById(MR
				.getIdByIdName(context, NPStringFog.decode("")));
		monthWheel = (WheelView) parent.findViewById(MR
				.getIdByIdName(context, NPStringFog.decode("")));
		dayWheel = (WheelView) parent.findViewById(MR
				.getIdByIdName(context, NPStringFog.decode("")));
		hourWheel = (WheelView) parent.findViewById(MR
				.getIdByIdName(context, NPStringFog.decode("")));
		minuteWheel = (WheelView) parent.findViewById(MR
				.getIdByIdName(context, NPStringFog.decode("")));
		confirmButton = parent.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		cancelButton = parent.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		return parent;
	}
}
