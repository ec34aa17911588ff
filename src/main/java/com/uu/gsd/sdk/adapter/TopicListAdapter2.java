/*
 * Adapter for a list of BannerItem topics whose rows each carry a clickable source view. getView
 * inflates or recycles a row; TopicViewHolder.bindViews caches its views once, and bind fills them
 * for each position and attaches a new TopicItemClick. That click calls the adapter's listener
 * field without a null check. setListener must therefore be called before rows for unselected
 * topics can be tapped.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.BannerItem;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.List;

import obfuse.NPStringFog;

public final class TopicListAdapter2 extends BaseAdapter {
	private Context context;
	private List topics;
	/**
	 * Package-private so TopicItemClick can reach it through the holder's owner.
	 */
	OnItemSelectedListener listener;

	public TopicListAdapter2(Context c, List data) {
		this.context = c;
		this.topics = data;
	}

	public final void setListener(OnItemSelectedListener l) {
		this.listener = l;
	}

	@Override
	public final int getCount() {
		// A null list is treated as empty.
		if (topics == null) {
			return 0;
		} else {
			return topics.size();
		}
	}

	@Override
	public final Object getItem(int position) {
		// Positions at or beyond the list size return null instead of throwing.
		if ((topics != null) && (position < topics.size())) {
			return (BannerItem) topics.get(position);
		} else {
			return null;
		}
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TopicViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					MR.getIdByLayoutName(
							this.context,
							NPStringFog
									.decode("")),
					null);
			holder = new TopicViewHolder();
			// The tag is set before bindViews, and the holder is fully wired by the time getView
			// returns.
			convertView.setTag(holder);
			holder.bindViews(convertView);
		} else {
			holder = (TopicViewHolder) convertView.getTag();
		}
		BannerItem item = (BannerItem) this.getItem(position);
		// A null item skips bind, leaving the recycled row's previous content in place.
		if (item != null) {
			holder.bind(item, position);
		}
		return convertView;
	}

	public interface OnItemSelectedListener {
		void onItemSelected(int position);
	}

	final class TopicViewHolder {
		// the adapter this holder belongs to, used by TopicItemClick
		final TopicListAdapter2 owner = TopicListAdapter2.this;
		private TextView titleView;
		private TextView urlView;
		private TextView dateView;
		private TextView sourceView;
		private HeadImageView avatarView;

		/**
		 * Called once per inflated row; the final lookup hides one further child view in every
		 * row.
		 */
		public final void bindViews(View convertView) {
			this.titleView = (TextView) MR
					.getViewByIdName(
							context,
							convertView,
							NPStringFog
									.decode(""));
			this.urlView = (TextView) MR
					.getViewByIdName(
							context,
							convertView,
							NPStringFog
									.decode(""));
			this.dateView = (TextView) MR
					.getViewByIdName(
							context,
							convertView,
							NPStringFog
									.decode(""));
			this.sourceView = (TextView) MR
					.getViewByIdName(
							context,
							convertView,
							NPStringFog
									.decode(""));
			this.avatarView = (HeadImageView) MR.getViewByIdName(context,
					convertView, NPStringFog
							.decode(""));

			MR.getViewByIdName(context, convertView, NPStringFog
					.decode(""))
					.setVisibility(View.GONE);
		}

		/**
		 * A new TopicItemClick is created on each bind so the click carries this row's current
		 * item and position.
		 */
		public final void bind(BannerItem item, int position) {
			this.titleView.setText(item.cover);
			this.urlView.setText(item.url);
			this.dateView.setText(item.date);
			this.sourceView.setText(item.source);
			this.avatarView.setHeadImageUrl(item.avatar);
			this.sourceView.setOnClickListener(new TopicItemClick(this, item,
					position));
			// Selected topics get a disabled source view, matching TopicItemClick, which also
			// ignores taps on selected items.
			this.sourceView.setEnabled(!item.selected);
		}
	}
}
