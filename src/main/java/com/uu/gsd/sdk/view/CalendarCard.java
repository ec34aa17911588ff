/*
 * Draws a sign-in calendar for one month as a grid of 7 columns by 6 rows. buildCalendar turns the
 * shared displayDate into Week rows of DayCell objects, each tagged with a State. onDraw paints
 * those cells using the cell size worked out in onSizeChanged. previousMonth and nextMonth step
 * displayDate and then rebuild and redraw the grid. setDayHasSigned changes the state of one
 * existing cell in place, so it has to be called after the grid for that month is built.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.CustomDate;
import com.uu.gsd.sdk.listener.GsdShowProgressListener;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 签到日历控件
 */
public class CalendarCard extends View {
	private static final int TOTAL_COL = 7; // 7列
	private static final int TOTAL_ROW = 6; // 6行

	private Paint textPaint; // 日期数字画笔
	private Paint markPaint;
	private Paint gridPaint;
	private Context context;

	private int cellWidth;
	private int cellHeight;

	private int otherMonthColor;
	private boolean sizeInitialized;

	/**
	 * Static, so all instances share it. onDraw decodes it lazily and clears the reference again
	 * after each use, so the next signed cell decodes it anew; todayBitmap below is handled the
	 * same way.
	 */
	private static Bitmap signedBitmap; // 已签到时显示的选中图片

	private static Bitmap todayBitmap;

	/**
	 * Filled completely by buildCalendar, one Week per row. onDraw reads it, and setDayHasSigned
	 * mutates cell states in it.
	 */
	private Week[] weeks = new Week[TOTAL_ROW]; // 行数组

	static enum State { // 日期的状态
		/**
		 * 今天
		 */
		TODAY, /**
				 * 当前显示的月内的日期
				 */
		CURRENT_MONTH_DAY, /**
							 * 上一月
							 */
		PAST_MONTH_DAY, /**
						 * 下一月
						 */
		NEXT_MONTH_DAY, /**
						 * 当前自然日之后的日期
						 */
		UNREACH_DAY, /**
						 * 已签到的日期
						 */
		ALREADY_SIGNED;
	}

	/**
	 * Static, so every CalendarCard shares one displayed month, and each init replaces it with a
	 * new CustomDate.
	 */
	private static CustomDate displayDate;
	private int viewWidth;
	private int viewHeight;

	/**
	 * 日期变化回调接口
	 *
	 */
	public interface CellClickListener {
		/**
		 * 显示的日期变化后操作
		 */
		public void onDateChanged(CustomDate date);
	}

	/**
	 * buildCalendar reports through this listener. The constructor builds the grid before any
	 * listener can be set, so the first callback comes from a later month change.
	 */
	private CellClickListener clickListener; // 显示的日期变化以后的回调

	public void setCellClickListener(CellClickListener listener) {
		clickListener = listener;
	}

	public CalendarCard(Context context) {
		super(context);
		init(context);
	}

	public CalendarCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CalendarCard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化画笔
	 */
	private void init(Context context) {
		this.context = context;
		otherMonthColor = Color.parseColor("#e9e9e9"); // 非当前月日期颜色
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.parseColor("#555555"));
		textPaint.setTextSize(DisplayUtil.dpToPx(this.context, 10)); // 设置默认字体大小
		// 设置画标记的 画笔
		markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		markPaint.setStyle(Paint.Style.FILL);
		markPaint.setColor(Color.parseColor("#F24949"));
		gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridPaint.setColor(Color.parseColor("#ececec"));
		gridPaint.setStrokeWidth(DisplayUtil.dpToPxFloat(this.context, 0.5f));

		ViewConfiguration conf = ViewConfiguration.get(context);
		@SuppressWarnings("unused")
		int touchSlop = conf.getScaledTouchSlop(); // 触发移动事件的最短距离，如果小于这个距离就不触发移动控件
		// This must be set before buildCalendar runs, because buildCalendar reads its year and
		// month.
		displayDate = new CustomDate();
		buildCalendar(); // 更新日历
	}

	/**
	 * 用来获取日历中的年份信息
	 */
	public static CustomDate today() {
		// Returns the shared displayDate object itself rather than a copy, so callers see later
		// month changes and can alter it.
		return displayDate;
	}

	/**
	 * 用来刷新日历数据
	 */
	private void buildCalendar() {

		int todayDay = DateUtil.currentDay(); // 当前
		// 上个月的最大天数
		int lastMonDays = DateUtil.daysInMonth(displayDate.year, displayDate.month - 1); // last
		int monthDays = DateUtil.daysInMonth(displayDate.year, displayDate.month); // this month
		int monthStartWeek = DateUtil.getFirstDayOfWeek(displayDate.year, displayDate.month);
		boolean isCurr = DateUtil.isSameMonth(displayDate); // 显示的是否是本月
		int n = 0;

		// Example: if the month starts in column 3 and has 30 days and the previous month has 31,
		// then indexes 0 to 2 become past-month days 29 to 31, indexes 3 to 32 become days 1 to
		// 30, and indexes 33 to 41 become next-month days 1 to 9.
		for (int row = 0; row < TOTAL_ROW; row++) {
			weeks[row] = new Week(row);
			for (int col = 0; col < TOTAL_COL; col++) {
				int index = row * TOTAL_COL + col;
				// 判断是不是属于同一个月 的天数
				if (index >= monthStartWeek && index < monthStartWeek + monthDays) {// 表明当天的日期是属于同一个月份
					n++;
					weeks[row].days[col] = new DayCell(CustomDate.withDay(displayDate, n),
							State.CURRENT_MONTH_DAY, col, row); // 实例化一个日期
					// 标记今天和今天之后的日期
					if (isCurr && n == todayDay) {
						CustomDate date = CustomDate.withDay(displayDate, n);
						weeks[row].days[col] = new DayCell(date, State.TODAY, col, row);
					}
					// Only when the displayed month is the current one are days after today
					// replaced by UNREACH_DAY. In any other month every in-month cell stays
					// CURRENT_MONTH_DAY.
					if (isCurr && n > todayDay) {
						weeks[row].days[col] = new DayCell(CustomDate.withDay(displayDate, n),
								State.UNREACH_DAY, col, row);
					}
				} else if (index < monthStartWeek) {
					// Counts back from the previous month's last day. For start column 3 and index
					// 0, that gives 31 - (3 - 0 - 1) = 29.
					weeks[row].days[col] = new DayCell(new CustomDate(displayDate.year,
							displayDate.month - 1, lastMonDays - (monthStartWeek - index - 1)),
							State.PAST_MONTH_DAY, col, row);
				} else if (index >= monthStartWeek + monthDays) {
					// Counts on from 1 after the last day of the month. For index 33, with 30 days
					// and start column 3, that gives 33 - 30 - 3 + 1 = 1.
					weeks[row].days[col] = new DayCell(new CustomDate(displayDate.year,
							displayDate.month + 1, index - monthDays - monthStartWeek + 1),
							State.NEXT_MONTH_DAY, col, row);
				}
			}
		}

		// Runs on every rebuild, with the shared displayDate object as the argument.
		if (clickListener != null) {
			clickListener.onDateChanged(displayDate);
		}

	}

	/**
	 * 绘制界面
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int row = 0; row < TOTAL_ROW; row++) {
			if (weeks[row] == null) // 表明当前行没有数据
				continue;
			// Draws a divider along the bottom edge of each row.
			canvas.drawLine(0, cellHeight * (row + 1), viewWidth, cellHeight * (row + 1), gridPaint);
			Week week = weeks[row];
			for (int i = 0; i < week.days.length; i++) {
				DayCell cell = week.days[i];
				if (week.days[i] == null) // 表明当前列没有数据
					continue;
				// This reset is needed on every cell, because past-month and next-month cells
				// switch this shared paint to the lighter color.
				textPaint.setColor(Color.parseColor("#555555"));
				switch (cell.state) { // 根据不同的状态 设置不同的背景颜色
				// The icon is drawn first and control then falls through to CURRENT_MONTH_DAY's
				// break, so the day number is still drawn on top in the default color.
				case ALREADY_SIGNED:
					if (signedBitmap == null) {
						signedBitmap = BitmapFactory.decodeResource(context.getResources(),
								MR.getIdByDrawableName(context, "gsd_icon_signed_in"));
					}
					int cellWidth10 = signedBitmap.getWidth();
					int cellHeight10 = signedBitmap.getHeight();
					// Centers the icon in its cell. With cellWidth 100, column 2 and an icon 40
					// wide, x = 100 * 2.5 - 20 = 230.
					canvas.drawBitmap(signedBitmap, (float) (this.cellWidth * (cell.column + 0.5) - cellWidth10 / 2),
							(float) (this.cellHeight * (cell.row + 0.5) - cellHeight10 / 2), null);
					if (signedBitmap != null && !signedBitmap.isRecycled()) {
						signedBitmap = null;
					}
				case CURRENT_MONTH_DAY: // 当前月日期
					break;
				case TODAY: // 今天
					if (todayBitmap == null) {
						todayBitmap = BitmapFactory.decodeResource(context.getResources(),
								MR.getIdByDrawableName(context, "gsd_sign_in_nosign"));
					}
					int cellWidth1 = todayBitmap.getWidth();
					int cellHeight1 = todayBitmap.getHeight();

					canvas.drawBitmap(todayBitmap, (float) (this.cellWidth * (cell.column + 0.5) - cellWidth1 / 2),
							(float) (this.cellHeight * (cell.row + 0.5) - cellHeight1 / 2), null);
					if (todayBitmap != null && !todayBitmap.isRecycled()) {
						todayBitmap = null;
					}

					break;
				// Days outside the month get the lighter color. UNREACH_DAY has no case here and
				// keeps the default text color.
				case PAST_MONTH_DAY: // 过去一个月
				case NEXT_MONTH_DAY: // 下个月
					textPaint.setColor(otherMonthColor);
					break;
				}

				// The number is drawn last, so it sits over any icon. Its baseline is the cell
				// center plus half the text height, which centers it roughly on the vertical axis.
				String dayNumberStr = cell.date.day + "";
				Rect bounds = new Rect();
				textPaint.getTextBounds(dayNumberStr, 0, dayNumberStr.length(), bounds);
				float textWidth = bounds.width();
				float textHeight = bounds.height();
				canvas.drawText(dayNumberStr,(float) (this.cellWidth * (cell.column + 0.5) - textWidth/2), (float) (this.cellHeight * (cell.row + 0.5) + textHeight/2), textPaint);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		Math.min(viewHeight / TOTAL_ROW, viewWidth / TOTAL_COL);
		// Integer division of the view size. For example, 700 by 360 gives cells 100 wide and 60
		// high. Any leftover pixels are left unused.
		cellHeight = viewHeight / TOTAL_ROW;
		cellWidth = viewWidth / TOTAL_COL;
		if (!sizeInitialized) {
			sizeInitialized = true;
		}
	}

	/**
	 * 上一月按钮被点击
	 */
	public final void previousMonth() {
		// January wraps to December of the previous year, and nextMonth mirrors this by wrapping
		// December to January.
		if (displayDate.month == 1) {
			displayDate.month = 12;
			displayDate.year--;
		} else {
			displayDate.month--;
		}
		refresh();
	}

	/**
	 * 下一月按钮被点击
	 */
	public final void nextMonth() {
		if (displayDate.month == 12) {
			displayDate.month = 1;
			displayDate.year++;
		} else {
			displayDate.month++;
		}
		refresh();
	}

	/**
	 * 刷新当前view
	 */
	private void refresh() {
		// Rebuilds every DayCell from scratch, so any states set by setDayHasSigned are lost on a
		// month change.
		buildCalendar();
		invalidate();
	}

	/**
	 * 星期中的某一天
	 */
	class DayCell {
		public CustomDate date; // 日期信息
		/**
		 * Mutable: setDayHasSigned overwrites it in place, and onDraw picks the icon and color
		 * from it.
		 */
		public State state; // 日期状态
		public int column; // 当前单元格列
		public int row; // 当前单元格行

		public DayCell(CustomDate date, State state, int column, int row) {
			this.date = date;
			this.state = state;
			this.column = column;
			this.row = row;
		}
	}

	/**
	 * 日历中的一行（一个星期）
	 */
	final class Week {
		/**
		 * Always seven slots, one per column, to match TOTAL_COL.
		 */
		public DayCell[] days = new DayCell[7]; // 一个星期中的天数

		Week(int index) {
		}
	}

	public void setShowProgressListener(GsdShowProgressListener showProgressListener) {
	}

	/**
	 * 将指定日期设置为已签到
	 *
	 * @param date
	 */
	public void setDayHasSigned(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int currMonday = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from zero, so 1 is added to match the 1-based months that DateUtil
		// takes elsewhere.
		int monthStart = DateUtil.getFirstDayOfWeek(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1));
		// Grid index of the date. Example: start column 3 and day 10 give 12, which is row 1,
		// column 5.
		int day = monthStart + currMonday - 1;
		int row = day / 7;
		int col = day % 7;
		// The date must fall in the displayed month, since the cell position is computed from the
		// date's own month. The view is not invalidated here, so the mark shows on the next draw.
		weeks[row].days[col].state = State.ALREADY_SIGNED;

	}

}
