/*
 * Shows one line of text per row. With type 1, a named view in each row also gets a listener built
 * with that row's text.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.widget.TextView;

import obfuse.NPStringFog;

/**
 * 兑换详情列表：每行一条详情文字，type 为 1 时可点击复制
 */
public final class ContextHost extends SimpleListAdapter {

	private int type;

	public ContextHost(Context context, int layoutId, int type) {
		super(context, layoutId);
		this.type = type;
	}

	@Override
	public final void bindView(ItemViewHolder viewHolder, Object data, int index) {
		String text = (String) data;
		TextView textView = (TextView) viewHolder.findViewByName(NPStringFog.decode(""));
		textView.setText(text);
		// The type is fixed per adapter, so either all rows get the listener or none do.
		if (type == 1) {
			viewHolder.findViewByName(NPStringFog.decode("")).setOnClickListener(new CopyTextClickListener(this, text));
		}
	}
}
