/*
 * Supplies one emoji per grid cell from a given list, typically a page-sized slice; a null list
 * yields zero cells and null items. Each cell's layout is inflated once and then reused through
 * convertView, and its emoji text view is looked up again on every bind.
 */
package com.uu.gsd.sdk.view.emojiKeyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.view.emojiKeyboard.bytes.Emoji;

import java.util.List;

import obfuse.NPStringFog;

public final class EmojiGridAdapter extends BaseAdapter {
	private List emojis;
	private Context context;

	public EmojiGridAdapter(Context context, List emojis) {
		this.emojis = emojis;
		this.context = context;
	}

	public final int getCount() {
		return emojis != null ? emojis.size() : 0;
	}

	public final Object getItem(int position) {
		return emojis != null ? emojis.get(position) : null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(MR.getIdByLayoutName(this.context,
					NPStringFog.decode("")), null);
		}
		EmojiconTextView item = (EmojiconTextView) MR.getViewByIdName(this.context,
				convertView, NPStringFog.decode(""));
		Emoji emoji = (Emoji) getItem(position);
		// A null entry leaves the text view as a recycled cell last showed it.
		if (emoji != null) {
			LogUtil.d(NPStringFog.decode(""),
					new StringBuilder(NPStringFog.decode("")).append(emoji.toText()).toString());
			item.setText(emoji.toText());
		}
		return convertView;
	}
}
