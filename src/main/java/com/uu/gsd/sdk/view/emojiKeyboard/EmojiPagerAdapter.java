/*
 * Pages a list of emojis into grids of 21, seven columns by three rows. Each page inflates its own
 * layout, takes a subList slice of the emojis and wires a grid with an EmojiGridAdapter and an
 * EmojiItemClickListener, which forwards clicks to the listener set here.
 */
package com.uu.gsd.sdk.view.emojiKeyboard;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.DisplayUtil;

import java.util.List;

import obfuse.NPStringFog;

public class EmojiPagerAdapter extends PagerAdapter {
	private List emojis;
	private Context context;
	/**
	 * Package-visible so EmojiItemClickListener reads it at click time; a listener set after pages
	 * exist still takes effect.
	 */
	EmojiSelectListener listener;

	public EmojiPagerAdapter(Context context, List emojis) {
		this.emojis = emojis;
		this.context = context;
	}

	public int getCount() {
		// Rounds up: 45 emojis give 45 / 21 = 2 full pages plus one for the remainder of 3, so 3
		// pages; a null list gives 0.
		return emojis != null ? emojis.size() / 21 + ((emojis.size() % 21 != 0) ? 1 : 0) : 0;
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(NPStringFog.decode(""));
		View page = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")),
				container, false);
		int size = emojis.size();
		int fromIndex = 21 * position;
		int toIndex = fromIndex + 21;
		// The last page clamps its end: with 45 emojis page 2 covers indexes 42 to 44, three
		// cells.
		if (toIndex > size) {
			toIndex = size;
		}
		List subEmojis = emojis.subList(fromIndex, toIndex);
		GridView grid = (GridView) MR.getViewByIdName(context, page,
				NPStringFog.decode(""));
		EmojiGridAdapter emojiGridAdapter = new EmojiGridAdapter(this.context, subEmojis);
		grid.setNumColumns(7);
		grid.setHorizontalSpacing(1);
		grid.setVerticalSpacing(DisplayUtil.dp2px(context, 4.0F));
		// Mode 2 is GridView.STRETCH_COLUMN_WIDTH, so the seven columns widen to fill the page
		// width.
		grid.setStretchMode(2);
		grid.setCacheColorHint(0);
		grid.setPadding(2, 0, 2, 0);
		grid.setBackgroundResource(android.R.color.transparent);
		grid.setSelector(android.R.color.transparent);
		grid.setVerticalScrollBarEnabled(false);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(emojiGridAdapter);
		grid.setOnItemClickListener(new EmojiItemClickListener(this, subEmojis));
		container.addView(page);
		return page;
	}

	public final void setListener(EmojiSelectListener listener) {
		this.listener = listener;
	}
}
