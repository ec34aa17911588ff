/*
 * Adapter showing GsdUser entries with a name, a round head image and four action views, of which
 * only those picked by user.x are visible. getView hides all four, then attaches fresh
 * position-bound click handlers to the first two before filling the row. This keeps recycled rows
 * consistent. Taps on those two views reach the UserActionListener through the package-private
 * listener field; the third and fourth views get no handler here.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.view.XCRoundRectImageView;

import java.util.List;

import obfuse.NPStringFog;

public final class UserListAdapter extends BaseAdapter {
	private Context context;
	private List users;
	UserActionListener listener;

	/**
	 * The list is kept by reference and may be null, which getCount treats as empty.
	 */
	public UserListAdapter(List users, Context c) {
		super();
		this.users = users;
		this.context = c;
	}

	public final void setListener(UserActionListener listener) {
		this.listener = listener;
	}

	@Override
	public final int getCount() {
		if (users == null) {
			return 0;
		} else {
			return users.size();
		}
	}

	@Override
	public final Object getItem(int position) {
		if (users == null) {
			return null;
		} else {
			// Only a null list is guarded; an index outside the list throws from List.get.
			return (GsdUser) users.get(position);
		}
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder = null;
		View v = convertView;
		if (convertView == null) {
			holder = new UserViewHolder();
			v = LayoutInflater
					.from(context)
					.inflate(
							MR.getIdByLayoutName(
									this.context,
									NPStringFog
											.decode("")),
							null);
			// The tag is set before the child lookups, and the same holder object is filled in
			// right after.
			v.setTag(holder);
			holder.nameView = ((TextView) v.findViewById(MR.getIdByIdName(
					context, NPStringFog
							.decode(""))));
			holder.headImage = ((XCRoundRectImageView) v.findViewById(MR
					.getIdByIdName(context, NPStringFog
							.decode(""))));
			holder.firstActionView = v.findViewById(MR.getIdByIdName(context,
					NPStringFog.decode("")));
			holder.secondActionView = v.findViewById(MR.getIdByIdName(context,
					NPStringFog.decode("")));
			holder.thirdActionView = v.findViewById(MR.getIdByIdName(context,
					NPStringFog.decode("")));
			holder.fourthActionView = v.findViewById(MR.getIdByIdName(context,
					NPStringFog.decode("")));
		} else {
			holder = (UserViewHolder) v.getTag();
		}
		// Every row starts with all actions hidden so a recycled row never keeps another user's
		// buttons.
		holder.firstActionView.setVisibility(View.GONE);
		holder.secondActionView.setVisibility(View.GONE);
		holder.thirdActionView.setVisibility(View.GONE);
		holder.fourthActionView.setVisibility(View.GONE);
		// Handlers are replaced on every call so they always carry the current position, even when
		// the user below turns out null.
		holder.firstActionView.setOnClickListener(new UserFirstActionClick(
				this, position));
		holder.secondActionView.setOnClickListener(new UserSecondActionClick(
				this, position));
		GsdUser user = (GsdUser) this.getItem(position);
		// A null user returns the row with all actions hidden and the previous name and image
		// still shown.
		if (user == null) {
			return v;
		}
		holder.nameView.setText(user.d);
		holder.headImage.setHeadImageUrl(user.b);
		// 0, 1, 2 and any unlisted value show the first two actions, 3 shows only the third, and 4
		// shows only the fourth. For example, x = 7 takes the default branch and shows the first
		// and second actions.
		switch (user.x) {
		case 0:
		case 1:
		case 2:
		default:
			holder.firstActionView.setVisibility(View.VISIBLE);
			holder.secondActionView.setVisibility(View.VISIBLE);
			break;
		case 4:
			holder.fourthActionView.setVisibility(View.VISIBLE);
			break;
		case 3:
			holder.thirdActionView.setVisibility(View.VISIBLE);
		}
		return v;
	}

	/**
	 * Receives the row position of taps on the first and second action views.
	 */
	public interface UserActionListener {
		void onFirstAction(int position);

		void onSecondAction(int position);
	}

	static final class UserViewHolder {
		TextView nameView;
		XCRoundRectImageView headImage;
		View firstActionView;
		View secondActionView;
		View thirdActionView;
		View fourthActionView;
	}
}
