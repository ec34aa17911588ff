/*
 * A popup window that lists Tween types as 40dp centred rows with 1-pixel dividers between them.
 * Tapping a row goes through TweenTypeItemClickListener with that row's TweenType. A view in the
 * inflated layout gets TweenTypeDismissClickListener. createView assigns itemContainer, which
 * setItems fills, so createView must have run first.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.TweenType;
import com.uu.gsd.sdk.listener.GsdSelectTweenTypeListener;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.utils.ValidateUtil;
import com.uu.gsd.sdk.view.BasePopupWindow;

import java.util.List;

import obfuse.NPStringFog;

public final class TweenTypePopup extends BasePopupWindow {

	private LinearLayout itemContainer;
	private List<TweenType> items;
	/**
	 * Selection callback from the public constructor, left package-private for other classes in
	 * this package.
	 */
	GsdSelectTweenTypeListener listener;
	
	private TweenTypePopup(Context context) {
		super(context, null);
	}

	/**
	 * The height argument is not used; the height is always wrap content.
	 */
	public TweenTypePopup(int width, int height, Context context, GsdSelectTweenTypeListener listener) {
		this(context);
		this.setWidth(width);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.listener = listener;
	}

	/**
	 * Returns false and changes nothing for a list that ValidateUtil reports as empty. Otherwise
	 * it returns true, but rows are built only on the first such call and later lists are ignored.
	 */
	public final boolean setItems(List<TweenType> items) {
		if (ValidateUtil.isListEmpty(items)) return false;
		if (this.items == null) {
			this.items = items;
			itemContainer.removeAllViews();
			
			for(int i = 0; i < this.items.size(); i++) {
				TextView tv = new TextView(context);
				LayoutParams tvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				tvParams.height = DisplayUtil.dpToPx(context, 40);
				
				final TweenType item = items.get(i);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(MR.getColorByName(context, NPStringFog.decode("")));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tv.setText(item.name);
				tv.setOnClickListener(new TweenTypeItemClickListener(this, item));
				
				itemContainer.addView(tv, tvParams);
				
				// A divider follows each row but the last; for example, four types give four rows
				// and three lines.
				if (i != (items.size() - 1)) {
					View line = new View(context);
					LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					lineParams.height = 1;
					line.setBackgroundColor(MR.getColorByName(context, NPStringFog.decode("")));

					itemContainer.addView(line, lineParams);
				}
			}
		}
		return true;
	}
	
	@Override
	protected final View createView(Object obj) {
		
		View view = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
		setAnimationStyle(MR.getIdByStyle(context, NPStringFog.decode("")));
		
		itemContainer = (LinearLayout) view.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));

		view.findViewById(MR.getIdByIdName(context, NPStringFog.decode(""))).setOnClickListener(new TweenTypeDismissClickListener(this));
		return view;
	}

}
