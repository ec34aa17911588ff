/*
 * Adapter for live-video entries held in its own ArrayList, whose contents setItems replaces
 * wholesale. It declares two row kinds. Type 0 inflates or recycles a row with a LiveViewHolder
 * and fills the head image, nickname and a formatted audience text. Type 1 inflates a different
 * layout and binds no data. getItemViewType picks the kind from the position and the current
 * count.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.view.XCRoundRectImageView;

import java.util.ArrayList;

import obfuse.NPStringFog;

public final class VideoLiveAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList items = null;

	public VideoLiveAdapter(Context c) {
		// The list is created here and never reassigned, so getCount can call size without a null
		// check.
		this.items = new ArrayList();
		this.context = c;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// An empty list returns null for any position; otherwise the index goes straight to
		// ArrayList.get.
		if (items != null && items.size() > 0)
			return items.get(position);
		else
			return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		// Returns 1 only when position equals the item count and the count is not 1. With 3 items,
		// position 3 gives 1 and positions 0 to 2 give 0.
		int count = this.getCount();
		if ((position == count) && (1 != count)) {
			return 1;
		}
		return 0;
	}

	/**
	 * Copies the given elements into the existing list, so earlier contents are dropped rather
	 * than appended to.
	 */
	public final void setItems(ArrayList items, boolean loadmore) {
		this.items.clear();
		this.items.addAll(items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		LiveViewHolder holder = null;
		switch (getItemViewType(position)) {
		case 0:
			if (convertView == null) {
				v = LayoutInflater
						.from(context)
						.inflate(
								MR.getIdByLayoutName(
										context,
										NPStringFog
												.decode("")),
								null);
				holder = new LiveViewHolder();
				holder.headImage = ((XCRoundRectImageView) v.findViewById(MR
						.getIdByIdName(context, NPStringFog
								.decode(""))));
				holder.nameView = ((TextView) v.findViewById(MR.getIdByIdName(
						context, NPStringFog
								.decode(""))));
				holder.audienceView = ((TextView) v.findViewById(MR
						.getIdByIdName(context, NPStringFog
								.decode(""))));
				v.setTag(holder);
			} else {
				// Recycled type-0 rows must carry a LiveViewHolder tag.
				holder = (LiveViewHolder) convertView.getTag();
			}
			GsdVideoLiveInfo item = (GsdVideoLiveInfo) getItem(position);
			// A null item leaves the row showing whatever it held before.
			if (item == null) {
				break;
			}
			String icon = item.c;
			String nickName = item.e;
			String audience = item.f;
			// Logs the three values at debug level before they are bound.
			LogUtil.d(NPStringFog
					.decode(""),
					NPStringFog.decode("") + icon
							+ NPStringFog.decode("")
							+ nickName
							+ NPStringFog.decode("")
							+ audience);
			holder.headImage.setHeadImageUrl(icon);
			holder.nameView.setText(nickName);
			String aStr = MR.getStringByName(context,
					NPStringFog.decode(""));
			// The audience value is the only argument of a formatted string resource.
			holder.audienceView.setText(String.format(aStr,
					new Object[] { audience }));
			break;
		case 1:
			// Type-1 rows reuse convertView as it is, with no tag or data set.
			if (convertView == null)
				v = LayoutInflater
						.from(context)
						.inflate(
								MR.getIdByLayoutName(
										context,
										NPStringFog
												.decode("")),
								null);
			break;
		}

		return v;
	}

	final class LiveViewHolder {
		XCRoundRectImageView headImage = null;
		TextView nameView = null;
		TextView audienceView = null;

		private LiveViewHolder() {
		}
	}
}
