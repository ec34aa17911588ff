/*
 * Lets the user pick a birth date on three wheels: years from 1900 to the current year, months 1
 * to 12, and days rebuilt to fit the chosen year and month. createView inflates the layout and
 * finds the wheels and buttons. The constructor fills the year and month wheels and registers the
 * popup as their change listener, so each change runs updateDays. The confirm and cancel listeners
 * read the shared arrays, wheels and listener field directly.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.DateInfo;
import com.uu.gsd.sdk.utils.DateUtil;
import com.uu.gsd.sdk.view.BasePopupWindow;
import com.uu.gsd.sdk.view.widget.OnWheelChangedListener;
import com.uu.gsd.sdk.view.widget.WheelView;
import com.uu.gsd.sdk.view.widget.adapter.ArrayWheelAdapter;

import obfuse.NPStringFog;

/**
 * 
 * Description：选择出生日期界面
 */
public final class DateSelectPopup extends BasePopupWindow implements OnWheelChangedListener {

	/** 月 */
	String[] months;
	/** 年 */
	String[] years;
	/** 日 */
	String[] days;

	
	private ArrayWheelAdapter yearAdapter;
	private ArrayWheelAdapter monthAdapter;

	/** 监听器 */
	DateSelectListener listener;
	/** 年容器 */
	WheelView yearWheel;
	/** 月容器 */
	WheelView monthWheel;
	/** 日容器 */
	WheelView dayWheel;
	/** 确定视图 */
	private View confirmView;
	/** 取消视图 */
	private View cancelView;

	public DateSelectPopup(final Context activity, final int w, final int h, final DateSelectListener listener){
		super(activity, null);
		
		this.listener = listener;
		
		setWidth(w);
		setHeight(LayoutParams.WRAP_CONTENT);
		
		// One entry per year inclusive, so index 0 is "1900" and the last index is the current
		// year; a current year of 1900 + n gives n + 1 entries.
		int yearRange = (DateUtil.currentYear() - 1900) + 1;
		years = new String[yearRange];
		months = new String[12];
		for (int i = 0; i < years.length; i++) {
			years[i] = (i + 1900) + "";
		}
		for (int i = 0; i < 12; i++) {
			months[i] = (i + 1) + "";
		}

		if(yearAdapter == null){
			yearAdapter = new ArrayWheelAdapter(context, years);
		}
		// The wheel and button fields used from here on are the ones createView assigns, so they
		// must already be set when super returns.
		yearWheel.setViewAdapter(yearAdapter);
		// Starts on index 90, that is 1900 + 90, which needs the array to hold at least 91 years.
		yearWheel.setCurrentItem(90);

		yearWheel.setVisibleItems(7);
		monthWheel.setVisibleItems(7);
		dayWheel.setVisibleItems(7);

		if(monthAdapter == null){
			monthAdapter = new ArrayWheelAdapter(context, months);
		}
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCurrentItem(0);
		updateDays();
		// Listeners are added only after the first positions are set, and the day wheel gets none,
		// so moving the day never rebuilds the day array.
		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		confirmView.setOnClickListener(new DateSelectConfirmListener(this));
		cancelView.setOnClickListener(new DateSelectCancelListener(this));
	}

	/** 根据所选年月更新天数 */
	private void updateDays() {
		// Month strings are 1-based, so index 0 parses to 1; a month with 30 days fills the array
		// with "1" to "30", and the day wheel goes back to "1" on every year or month change.
		int year = Integer.parseInt(years[yearWheel.getCurrentItem()]);
		int month = Integer.parseInt(months[monthWheel.getCurrentItem()]);
		int daysTotal = DateUtil.daysInMonth(year, month);

		days = new String[daysTotal];
		for (int j = 0; j < daysTotal; j++) {
			days[j] = (j + 1) + "";
		}
		dayWheel.setViewAdapter(new ArrayWheelAdapter(context, days));
		dayWheel.setCurrentItem(0);
	}

	/** 主要是为了回调一个确定选择的接口或者类，将年月日传到活动中 */
	public interface DateSelectListener {
		void onDateSelected(DateInfo date);
	}

	@Override
	public final void onChanged(WheelView wheel, int old) {
		updateDays();
	}

	@Override
	protected final View createView(Object data) {
		View v = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
		setAnimationStyle(MR.getIdByStyle(context, NPStringFog.decode("")));
		setOutsideTouchable(false);
		
		yearWheel = (WheelView) v.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		monthWheel = (WheelView) v.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		dayWheel = (WheelView) v.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		
		confirmView = v.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		cancelView = v.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		return v;
	}
}
