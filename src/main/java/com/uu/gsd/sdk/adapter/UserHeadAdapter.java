/*
 * Shows user head images from a list of GsdUser, drawing each with its avatar and pendant URLs in
 * a HeadImageView found by tag. Row views are reused through a HeadViewHolder stored in each
 * view's tag.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.List;

import obfuse.NPStringFog;

public final class UserHeadAdapter extends BaseAdapter {

	private Context context;

	private List users;
	private int loadCount = 0;

	public UserHeadAdapter(Context context, List users) {
		this.context = context;
		this.users = users;
	}

	public int getCount() {
		if (users != null) {
			// Each getCount call with a non-null list increments loadCount and logs it. The
			// counter therefore tracks how often the count is queried, not how many users there
			// are.
			loadCount=loadCount+1;
			LogUtil.i(NPStringFog.decode(""), NPStringFog.decode("")
					+ loadCount);
			return users.size();
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the user, because getView reads users directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HeadViewHolder holder = null;
		if (convertView == null) {
			holder = new HeadViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					MR.getIdByLayoutName(context,
							NPStringFog.decode("")), null);
			holder.avatar = (HeadImageView) convertView.findViewWithTag(NPStringFog
					.decode(""));
			
			convertView.setTag(holder);
		} else {
			holder = (HeadViewHolder) convertView.getTag();
		}
		// When the list or the user is null, the holder's avatar is left as it was.
		if (users != null) {
			GsdUser user = (GsdUser) users.get(position);
			if (user!=null) {
				holder.avatar.setHeadAndPendant(user.avatarUrl, user.pendantUrl, true, 5, true);
			}
		}
		
		return convertView;
	}

	static final class HeadViewHolder {
		private HeadImageView avatar;
	}

}
