/*
 * Lists entries as user rows, each showing a head image and a name. Rows other than the signed-in
 * user's also show one of three action buttons, chosen by the entry's sort value. Rows are
 * recycled through a view holder kept in the row's tag. Every bind first hides all three actions
 * and then shows the one the entry calls for, so a reused row never keeps a button from an earlier
 * entry. Each action's click listener is made with this adapter and the row's position.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.GsdAdvert;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.List;

import obfuse.NPStringFog;

public final class AttentionUserAdapter extends BaseAdapter {

	private List items;

	private Context context;

	private String currentUserId;

	/**
	 * Callbacks for the three actions, set through the setters below and null until then.
	 */
	AdapterView.OnItemClickListener firstClickListener;
	AdapterView.OnItemClickListener secondClickListener;
	AdapterView.OnItemClickListener thirdClickListener;

	public void setFirstClickListener(AdapterView.OnItemClickListener firstClickListener) {
		this.firstClickListener = firstClickListener;
	}

	public void setSecondClickListener(AdapterView.OnItemClickListener secondClickListener) {
		this.secondClickListener = secondClickListener;
	}

	public void setThirdClickListener(AdapterView.OnItemClickListener thirdClickListener) {
		this.thirdClickListener = thirdClickListener;
	}

	public AttentionUserAdapter(List list, Context context,
			int actionUiViewGone) {
		this.items = list;
		this.context = context;
		// Read once here, so a user must be signed in when the adapter is made, and a later change
		// of user is not seen.
		this.currentUserId = SdkSession.getInstance().getUser().uid;
	}

	@Override
	public int getCount() {
		// The list must not be null.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new UserViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					MR.getIdByLayoutName(context,
							NPStringFog.decode("")), null);
			viewHolder.headView = (HeadImageView) MR.getViewByIdName(context,
					convertView, NPStringFog.decode(""));
			viewHolder.nameView = (TextView) MR.getViewByIdName(context,
					convertView, NPStringFog.decode(""));
			MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
			viewHolder.firstAction = MR.getViewByIdName(context, convertView,
					NPStringFog.decode(""));
			viewHolder.secondAction = MR.getViewByIdName(context, convertView,
					NPStringFog.decode(""));
			viewHolder.thirdAction = MR.getViewByIdName(context, convertView,
					NPStringFog.decode(""));
			viewHolder.actionLayout = (LinearLayout) MR.getViewByIdName(
					context, convertView, NPStringFog.decode(""));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (UserViewHolder) convertView.getTag();
		}
		viewHolder.firstAction.setVisibility(View.GONE);
		viewHolder.secondAction.setVisibility(View.GONE);
		viewHolder.thirdAction.setVisibility(View.GONE);
		GsdAdvert userInfo = (GsdAdvert) getItem(position);
		// No action shows when the user id is empty or when the entry's name equals it.
		if (!TextUtils.isEmpty(currentUserId)
				&& !userInfo.name.equals(currentUserId)) {
			// Maps sort to a button: 1 shows the second action, 2 the third and 3 the first. For
			// example, sort 2 leaves only the third visible, and any other value shows none.
			switch (userInfo.sort) {
			case 1:
				viewHolder.secondAction.setVisibility(View.VISIBLE);
				break;
			case 2:
				viewHolder.thirdAction.setVisibility(View.VISIBLE);
				break;
			case 3:
				viewHolder.firstAction.setVisibility(View.VISIBLE);
				break;
			}
		
		}

		viewHolder.headView.setHeadAndPendant(userInfo.desc, userInfo.imageUrl,
				true, 5, true);
		viewHolder.nameView.setText(userInfo.url);
		// The action layout is hidden on every row, whatever action buttons are visible inside it.
		viewHolder.actionLayout.setVisibility(View.GONE);
		// New listeners on each bind carry the current position, so a recycled row reports the
		// entry it now shows.
		viewHolder.firstAction.setOnClickListener(new UserFirstActionClickListener(
				this, position));
		viewHolder.secondAction.setOnClickListener(new UserSecondActionClickListener(
				this, position));
		viewHolder.thirdAction.setOnClickListener(new UserThirdActionClickListener(
				this, position));
		return convertView;
	}

	final class UserViewHolder {
		HeadImageView headView;

		TextView nameView;

		LinearLayout actionLayout;

		View firstAction;

		View secondAction;

		View thirdAction;

	}

}
