/*
 * Builds a 130 dp tall emoji picker in code. A ViewPager fills the layout with a 10 dp top margin,
 * and a 6 dp PageIndicatorView sits along the bottom. The pages come from an EmojiPagerAdapter
 * over DisplayRules.getAllRules(). Item clicks go to an EmojiItemClickListener, and a
 * PagerLayoutListener watches the pager's global layout. Both are given this view, and the target
 * EditText is supplied later through setEditText.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.util.ViewUtils;
import com.uu.gsd.sdk.view.emojiKeyboard.DisplayRules;
import com.uu.gsd.sdk.view.emojiKeyboard.EmojiPagerAdapter;

public class EmojSelectView extends RelativeLayout {

	private Context context;
	private ViewPager viewPager;
	/**
	 * Package-private, so classes in this package, such as the listeners created below, can reach
	 * them.
	 */
	PageIndicatorView pageIndicator;
	EditText editText;

	public EmojSelectView(Context context) {
		this(context, null);
	}

	public EmojSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmojSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Sizes this view with LinearLayout params, full width and 130 dp tall.
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this.context, 130)));

		viewPager = new ViewPager(this.context);
		/** 添加方法之后才会产生当前对象的 params*/
		addView(viewPager);
		// The cast holds because addView gave the child RelativeLayout params; inside this
		// subclass, LayoutParams names RelativeLayout.LayoutParams.
		LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height= LayoutParams.MATCH_PARENT;
		params.topMargin = DisplayUtil.dpToPx(this.context,10);
		viewPager.setLayoutParams(params);

		pageIndicator = new PageIndicatorView(this.context);
		addView(pageIndicator);
		LayoutParams pageLayoutParam = (LayoutParams) pageIndicator.getLayoutParams();
		pageLayoutParam.width = LayoutParams.MATCH_PARENT;
		pageLayoutParam.height= DisplayUtil.dpToPx(this.context,6);
		pageLayoutParam.bottomMargin= DisplayUtil.dpToPx(this.context, 5);
		pageLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		pageIndicator.setLayoutParams(pageLayoutParam);

		final EmojiPagerAdapter adapter = new EmojiPagerAdapter(this.context, DisplayRules.getAllRules());
		viewPager.setAdapter(adapter);
		adapter.setListener(new EmojiItemClickListener(this));
		adapter.notifyDataSetChanged();
		// One indicator page per adapter page, starting on the first.
		pageIndicator.setTotalPage(adapter.getCount());
		pageIndicator.setCurrentPage(0);
		pageIndicator.invalidate();
		ViewUtils.observeGlobalLayout(viewPager, new PagerLayoutListener(this));
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

}
