/*
 * List adapter that renders ProgramInfo entries from a caller-supplied List, reusing inflated rows
 * through a NoticeViewHolder kept in each row's tag. Every getView call first clears the status
 * text and hides the status and extra views, then shows at most one of them according to
 * info.views. This reset means recycled rows never keep another position's state. The list is held
 * by reference, so caller changes appear after notifyDataSetChanged.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.ProgramInfo;

import java.util.List;

import obfuse.NPStringFog;

public final class NoticeAdapter extends BaseAdapter {
	private Context context;
	private List items;

	/**
	 * The list must be non-null, since getCount and getItem use it without a null check.
	 */
	public NoticeAdapter(Context c, List info) {
		this.context = c;
		this.items = info;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are just positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		NoticeViewHolder holder = null;
		if (convertView == null) {
			holder = new NoticeViewHolder();
			// Inflated with a null parent, so the row root's layout params are not resolved
			// against the ListView.
			convertView = LayoutInflater.from(context).inflate(
					MR.getIdByLayoutName(
							this.context,
							NPStringFog
									.decode("")),
					null);
			holder.titleView = (TextView) convertView.findViewById(MR
					.getIdByIdName(context, NPStringFog
							.decode("")));
			holder.bodyView = (TextView) convertView.findViewById(MR
					.getIdByIdName(context, NPStringFog
							.decode("")));
			holder.dateView = (TextView) convertView.findViewById(MR
					.getIdByIdName(context, NPStringFog
							.decode("")));
			holder.statusView = (TextView) convertView.findViewById(MR
					.getIdByIdName(context, NPStringFog
							.decode("")));
			holder.extraView = MR.getViewByIdName(context, convertView,
					NPStringFog.decode(""));
			// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();
		}
		// Reset first because convertView may carry visibility and text from another position.
		holder.extraView.setVisibility(View.GONE);
		holder.statusView.setVisibility(View.GONE);
		holder.statusView.setText(NPStringFog.decode(""));
		ProgramInfo info = (ProgramInfo) this.getItem(position);
		// The title is a formatted string resource with info.cover as its only argument.
		holder.titleView.setText(String.format(
				MR.getStringByName(this.context,
						NPStringFog.decode("")),
				new Object[] { info.cover }));
		holder.bodyView.setText(info.summary);
		holder.dateView.setText(info.duration);
		holder.dateView.setText(info.duration);
		// Values -1, 0 and 1 each show the status view with a different HTML string resource, and
		// 2 shows the extra view instead. Any other value leaves both hidden; for example, 5 shows
		// neither.
		switch (info.views) {
		case -1:
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView
					.setText(Html.fromHtml(MR
							.getStringByName(this.context, NPStringFog
									.decode(""))));
			break;
		case 0:
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView
					.setText(Html.fromHtml(MR
							.getStringByName(this.context, NPStringFog
									.decode(""))));
			break;
		case 1:
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView
					.setText(Html.fromHtml(MR
							.getStringByName(this.context, NPStringFog
									.decode(""))));
			break;
		case 2:
			holder.extraView.setVisibility(View.VISIBLE);
			break;
		}
		return convertView;
	}

	/**
	 * Caches the five child views of one inflated row.
	 */
	final class NoticeViewHolder {
		TextView titleView;
		TextView bodyView;
		TextView dateView;
		TextView statusView;
		View extraView;
	}
}
