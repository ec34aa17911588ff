/*
 * One selectable row of a vote, holding a single-choice box, a multi-choice box, two result texts
 * and a check mark; mode decides which box shows. The owner calls setData and setMode before
 * applyOptionStyle, and showTexts and getOptionId read data without a null check. The constructor
 * attaches box and row listeners that receive this view, and the owner registers
 * SingleCheckedListener or CheckLimitListener callbacks. After voting, setOptionChecked and
 * setOptionUnchecked switch the row to a result look without a box glyph.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdListItem;

import obfuse.NPStringFog;

public class VoteOptionView extends LinearLayout {

	private TextView primaryText;
	private TextView secondaryText;
	private CheckBox singleCheckBox;
	private CheckBox multiCheckBox;
	private ImageView checkMark;
	LinearLayout container;

	private GsdListItem data;
	/**
	 * 0 shows the single-choice box and 1 the multi-choice box; other values leave both untouched,
	 * and isOptionChecked then returns false.
	 */
	private int mode;
	private Context context;

	public VoteOptionView(Context context) {
		this(context, null);
	}

	public VoteOptionView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VoteOptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		View view = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), this, true);
		container = (LinearLayout) MR.getViewByIdName(context, view, NPStringFog.decode(""));
		primaryText = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
		secondaryText = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
		singleCheckBox = (CheckBox) MR.getViewByIdName(context, view, NPStringFog.decode(""));
		multiCheckBox = (CheckBox) MR.getViewByIdName(context, view, NPStringFog.decode(""));
		checkMark = (ImageView) MR.getViewByIdName(context, view, NPStringFog.decode(""));

		singleCheckBox.setOnCheckedChangeListener(new SingleCheckBoxListener(this));
		multiCheckBox.setOnCheckedChangeListener(new MultiCheckBoxListener(this));

		container.setOnClickListener(new OptionClickListener(this));

	}

	/**
	 * Does nothing until data is set. Clears the row's selected state, then shows only the mode's
	 * box with the option text and colour; Color.parseColor throws IllegalArgumentException when
	 * data.color cannot be parsed.
	 */
	public final void applyOptionStyle() {
		if (data != null) {

			container.setSelected(false);

			if (mode == 0) {
				singleCheckBox.setVisibility(View.VISIBLE);
				multiCheckBox.setVisibility(View.GONE);

				singleCheckBox.setText(data.text);
				singleCheckBox.setTextColor(Color.parseColor(data.color));
			}

			if (mode == 1) {
				multiCheckBox.setVisibility(View.VISIBLE);
				singleCheckBox.setVisibility(View.GONE);

				multiCheckBox.setText(data.text);
				multiCheckBox.setTextColor(Color.parseColor(data.color));
			}

		}

	}

	/**
	 * Reads only the current mode's box, so a checked box of the other mode is ignored.
	 */
	public final boolean isOptionChecked() {
		if (mode == 0) {
			return singleCheckBox.isChecked();
		} else if (mode == 1) {
			return multiCheckBox.isChecked();
		}
		return false;
	}

	/**
	 * setChecked fires the box's OnCheckedChangeListener when the state changes, so this can reach
	 * the listeners set in the constructor.
	 */
	public void setSelectState(boolean state) {
		if (mode == 0) {
			singleCheckBox.setChecked(state);
		}

		if (mode == 1) {
			multiCheckBox.setChecked(state);
		}

	}

	/**
	 * A transparent button drawable hides the box glyph but keeps the option text.
	 */
	public void setOptionChecked() {// 投票后的CheckBox

		if (mode == 0) {
			singleCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		} else if (mode == 1) {
			multiCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		setOptionBackground(MR.getColorByName(context, NPStringFog.decode("")));
		checkMark.setVisibility(VISIBLE);
	}

	public void setOptionUnchecked() {// 投票后的CheckBox

		if (mode == 0) {
			singleCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		} else if (mode == 1) {
			multiCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		container.setSelected(false);
		// INVISIBLE rather than GONE keeps the check mark's space, so rows do not shift between
		// checked and unchecked.
		checkMark.setVisibility(INVISIBLE);
	}

	/**
	 * When count or percent equals a decoded constant, a fixed decoded text replaces it; otherwise
	 * the value is shown with a decoded suffix.
	 */
	public final void showTexts() {
		String percent = data.percent;
		String count = data.count;
		primaryText.setVisibility(VISIBLE);
		secondaryText.setVisibility(VISIBLE);
		if (NPStringFog.decode("").equals(count)) {
			primaryText.setText(NPStringFog.decode(""));
		} else {
			primaryText.setText(data.count + NPStringFog.decode(""));
		}

		if (NPStringFog.decode("").equals(percent)) {
			secondaryText.setText(NPStringFog.decode(""));
		} else {
			secondaryText.setText(data.percent + NPStringFog.decode(""));
		}
	}

	public final void hideTexts() {
		primaryText.setVisibility(GONE);
		secondaryText.setVisibility(GONE);
	}

	/**
	 * null until setOnSingleCheckedListener is called; VoteView registers itself only for mode 0
	 * votes.
	 */
	SingleCheckedListener singleCheckedListener;

	public interface SingleCheckedListener {
		void onSingleChecked(CompoundButton buttonView);
	}

	public final String getOptionId() {
		return data.id;
	}

	public final LinearLayout getContainer() {
		return container;
	}

	public void setOptionBackground(int bg) {
		container.setBackgroundColor(bg);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setData(GsdListItem data) {
		this.data = data;
	}

	public void setOnSingleCheckedListener(SingleCheckedListener listener) {
		singleCheckedListener = listener;
	}

	/**
	 * null until setOnCheckLimitListener is called; VoteView registers itself here only for
	 * multi-choice votes.
	 */
	CheckLimitListener checkLimitListener;
	boolean dirty = false;

	public interface CheckLimitListener {
		void onCheckLimitReached(CompoundButton buttonView, LinearLayout container);
	}

	public void setOnCheckLimitListener(CheckLimitListener listener) {
		checkLimitListener = listener;
	}
}
