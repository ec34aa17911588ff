/*
 * Shows a ranked player list. getCount and getItem read a list that may be null, and getView
 * inflates a row once, caches its child views in a ViewHolder kept in the view tag, and then fills
 * it. Rows at positions 0 to 2 show a rank icon instead of a number. Later rows show their
 * one-based rank as text.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.PlayerRank;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.ArrayList;

import obfuse.NPStringFog;

/**
 * 玩家排行列表的适配器
 */
public final class PlayerRankAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Raw list of PlayerRank items, held by reference; getCount and getItem treat null as empty.
	 */
	private ArrayList ranks;

	public PlayerRankAdapter(Context context, ArrayList ranks) {
		this.context = context;
		this.ranks = ranks;
	}

	public final int getCount() {
		if (this.ranks == null) {
			return 0;
		} else {
			return this.ranks.size();
		}
	}

	public final Object getItem(int position) {
		// A position past the end yields null instead of throwing, and getView then leaves that
		// row unfilled.
		if (this.ranks == null || this.ranks.size() <= position) {
			return null;
		} else {
			return this.ranks.get(position);
		}
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag, so the child lookups run only
		// on first inflation.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
			holder = new ViewHolder();
			holder.rankIcon = (ImageView) MR.getViewByIdName(context,
					convertView, NPStringFog.decode(""));
			holder.rankText = (TextView) MR.getViewByIdName(context,
					convertView, NPStringFog.decode(""));
			holder.headView = (HeadImageView) MR.getViewByIdName(context,
					convertView, NPStringFog.decode(""));
			holder.nameText = (TextView) MR.getViewByIdName(context,
					convertView, NPStringFog.decode(""));
			holder.scoreText = (TextView) MR.getViewByIdName(context,
					convertView, NPStringFog.decode(""));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PlayerRank item = (PlayerRank) getItem(position);
		if (item != null) {
			// Each of the first three places gets its own drawable and hides the rank text.
			// Because rows are recycled, every branch sets both visibilities.
			switch (position) {
			case 0:
				holder.rankIcon.setImageResource(MR.getIdByDrawableName(context,
						NPStringFog.decode("")));
				holder.rankIcon.setVisibility(View.VISIBLE);
				holder.rankText.setVisibility(View.GONE);
				break;
			case 1:
				holder.rankIcon.setImageResource(MR.getIdByDrawableName(context,
						NPStringFog.decode("")));
				holder.rankIcon.setVisibility(View.VISIBLE);
				holder.rankText.setVisibility(View.GONE);
				break;
			case 2:
				holder.rankIcon.setImageResource(MR.getIdByDrawableName(context,
						NPStringFog.decode("")));
				holder.rankIcon.setVisibility(View.VISIBLE);
				holder.rankText.setVisibility(View.GONE);
				break;
			default:
				holder.rankIcon.setVisibility(View.GONE);
				holder.rankText.setVisibility(View.VISIBLE);
				// Position is zero-based, so the row at position 3 shows 4 followed by a fixed
				// string.
				holder.rankText.setText((position + 1) + NPStringFog.decode(""));
				break;
			}
			holder.nameText.setText(item.nickname);
			holder.headView.setHeadAndPendant(item.avatarUrl, item.pendantUrl, true, 6, true);
			// The score column shows the item's rank field as text.
			holder.scoreText.setText(String.valueOf(item.rank));
		}
		return convertView;
	}

	/**
	 * Caches one row's child views so that getView skips the lookups when it rebinds a recycled
	 * row.
	 */
	final class ViewHolder {

		ImageView rankIcon;

		TextView rankText;

		HeadImageView headView;

		TextView nameText;

		TextView scoreText;

	}

}
