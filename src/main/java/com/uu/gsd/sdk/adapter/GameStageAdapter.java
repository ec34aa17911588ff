/*
 * Lists GsdArticle entries as stage rows and reuses row views through a StageViewHolder kept in
 * each view's tag. Article fields go to the views like this: author into the title, region into
 * the count, content into the subtitle, date as the image URL, and startTime and endTime into the
 * rank and score views. The adapter keeps its own copies of the context and list beside the
 * parent's and reads only those copies. Two view types are declared, and type 1 inflates a
 * separate layout that gets no data.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.view.SquareXCRoundImageView;

import java.util.List;

import obfuse.NPStringFog;

public final class GameStageAdapter extends ContextListAdapter {

	private Context context2;
	private boolean noBackground;

	public void setNoBackground(boolean noBackground) {
		this.noBackground = true;
	}

	private List items2;

	public GameStageAdapter(Context c, List l) {
		super(c, l);
		this.context2 = c;
		this.items2 = l;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0, so either one shows no rows.
		return items2 == null || items2.size() == 0 ? 0 : items2.size();
	}

	/**
	 * Returns 1 only when position equals the count and the count isn't 1. For example, with a
	 * count of 3, position 3 gives 1 while positions 0 to 2 give 0.
	 */
	public int getItemViewType(int position) {
		int count = getCount();
		if (position == count && 1 != count) {
			return 1;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of calling get when the list is null or empty.
		if (items2 != null && items2.size() != 0) {
			return items2.get(position);
		} else {
			return null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		// Type-1 rows reuse or inflate their own layout and are returned without any data binding.
		if (type == 1) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context2).inflate(
						MR.getIdByLayoutName(
								context2,
								NPStringFog.decode("")),
						null);
			}
			return convertView;
		}
		if (convertView == null) {
			// The holder is an instance field that each call reassigns, so it always refers to the
			// row being built in the current call.
			holder = new StageViewHolder();
			convertView = LayoutInflater.from(context2).inflate(
					MR.getIdByLayoutName(context2,
							NPStringFog.decode("")),
					null);

			// The background is cleared only when a row is first inflated, so noBackground must be
			// set before rows are created to affect them.
			if (noBackground) {
				convertView.setBackgroundDrawable(null);
			}

			holder.titleView = (TextView) convertView.findViewWithTag(NPStringFog
					.decode(""));
			holder.countView = (TextView) convertView.findViewWithTag(NPStringFog
					.decode(""));
			holder.subtitleView = (TextView) convertView
					.findViewWithTag(NPStringFog.decode(""));
			holder.avatarView = (SquareXCRoundImageView) convertView
					.findViewWithTag(NPStringFog.decode(""));
			holder.rankView = (TextView) convertView.findViewById(MR
					.getIdByIdName(context2, NPStringFog.decode("")));
			holder.scoreView = (TextView) convertView.findViewById(MR
					.getIdByIdName(context2, NPStringFog.decode("")));
			holder.divider = convertView.findViewById(MR.getIdByIdName(context2, NPStringFog.decode("")));
			// Storing the holder in the tag lets reused views skip the child lookups.
			convertView.setTag(holder);
		
		} else {
			holder = (StageViewHolder) convertView.getTag();
		}

		holder.divider.setVisibility(View.GONE);
		
		GsdArticle gsdArticle = (GsdArticle) getItem(position);
		holder.titleView.setText(gsdArticle.author);
		holder.countView.setText(gsdArticle.region);

		holder.subtitleView.setText(gsdArticle.content);

		String imageName = gsdArticle.date;
		// When the date is empty or null, the avatar view is left untouched.
		if (!TextUtils.isEmpty(imageName)) {
			holder.avatarView
					.setGameStageImageUrl(imageName);
		}
		
		
		// If either time is present, the divider, rank and score views are shown, and endTime is
		// formatted into a resource string for the score view. If both are null, only the divider
		// is hidden and the rank and score views are not changed.
		if (gsdArticle.endTime != null|| gsdArticle.startTime!=null) {
			holder.divider.setVisibility(View.VISIBLE);
			holder.rankView.setVisibility(View.VISIBLE);
			holder.scoreView.setVisibility(View.VISIBLE);
			holder.rankView.setText(gsdArticle.startTime);
			holder.scoreView.setText(String.format(MR.getStringByName(context2,
					NPStringFog.decode("")),
					gsdArticle.endTime));
			
		}else {
			holder.divider.setVisibility(View.GONE);
		}

		
		
		return convertView;
	}
	/**
	 * Holder field written by every getView call.
	 */
	private StageViewHolder holder;

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the values getItemViewType can return, which are 0 and 1.
		return 2;
	}

	static final class StageViewHolder {
		public SquareXCRoundImageView avatarView;
		public TextView subtitleView;
		public TextView titleView;
		public TextView countView;
		TextView rankView;
		TextView scoreView;
		View divider;
		
	}

}
