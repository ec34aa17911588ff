/*
 * Lists topic members, each row with a name, an avatar and three action views, of which at most
 * one is shown, chosen by the member's followStatus. getView reuses rows through a ViewHolder kept
 * in the view tag and attaches new click handlers to all three action views. Those handlers read
 * the three package-private listener fields when clicked and report the row position. The current
 * user's id is read once at construction and is used to hide the actions on that user's own row.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.MemberItem;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.List;

import obfuse.NPStringFog;

public final class TopicMemberAdapter extends ContextListAdapter {

	/**
	 * Holds the holder of the row bound most recently; each getView call overwrites it before use.
	 */
	private ViewHolder holder;

	private List items;

	private Context context4;

	/**
	 * Taken from the session when the adapter is built and not read again afterwards.
	 */
	private String currentUserId;

	/**
	 * Read at click time by FirstItemClickHandler, SecondItemClickHandler and
	 * ThirdItemClickHandler respectively; a null listener makes that action do nothing.
	 */
	AdapterView.OnItemClickListener onItemClickListener;

	AdapterView.OnItemClickListener onSecondItemClickListener;

	AdapterView.OnItemClickListener onThirdItemClickListener;

	public final void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public final void setOnSecondItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onSecondItemClickListener = onItemClickListener;
	}

	public final void setOnThirdItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onThirdItemClickListener = onItemClickListener;
	}

	public TopicMemberAdapter(Context context, List items) {
		super(context, items);
		this.items = items;
		this.context4 = context;
		this.currentUserId = SdkSession.getInstance().getUser().uid;
	}

	public final int getCount() {
		if (this.items == null) {
			return 0;
		} else {
			return this.items.size();
		}
	}

	public final Object getItem(int position) {
		// A null list yields null, which getView handles by hiding all actions and leaving the
		// texts unset.
		if (this.items == null) {
			return null;
		} else {
			return (MemberItem) this.items.get(position);
		}
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// The name and avatar are found by tag and the actions by id name, only on first
		// inflation.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context4).inflate(MR.getIdByLayoutName(context4, NPStringFog.decode("")),
					null);
			holder.nameText = (TextView) convertView.findViewWithTag(NPStringFog.decode(""));
			holder.headView = (HeadImageView) convertView.findViewWithTag(NPStringFog.decode(""));

			holder.actionOne = MR.getViewByIdName(context4, convertView, NPStringFog.decode(""));
			holder.actionTwo = MR.getViewByIdName(context4, convertView, NPStringFog.decode(""));
			holder.actionThree = MR.getViewByIdName(context4, convertView, NPStringFog.decode(""));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MemberItem item = (MemberItem) getItem(position);

		// All three actions are hidden first, so a recycled row never keeps a button from its
		// previous member. An empty current user id also leaves them all hidden.
		holder.actionOne.setVisibility(View.GONE);
		holder.actionTwo.setVisibility(View.GONE);
		holder.actionThree.setVisibility(View.GONE);

		// no action buttons are shown on the current user's own entry
		if (item != null && !TextUtils.isEmpty(currentUserId) && !item.uid.equals(currentUserId)) {
			// Status 0 or 1 shows the first action, 2 the third, 3 the second, and any other value
			// falls back to the first. Example: followStatus 2 reveals only actionThree.
			switch (item.followStatus) {
			case 0:
			case 1:
				holder.actionOne.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.actionThree.setVisibility(View.VISIBLE);
				break;
			case 3:
				holder.actionTwo.setVisibility(View.VISIBLE);
				break;
			default:
				holder.actionOne.setVisibility(View.VISIBLE);
				break;
			}
		}

		// The name and avatar are set only for a non-null item; a null item leaves the recycled
		// row's previous values.
		if (item != null) {
			holder.nameText.setText(item.nickName);
			holder.headView.setHeadAndPendant(item.avatarUrl, item.pendantUrl, true, 5, true);
		}

		// Handlers are attached even to hidden actions and carry this row's position, so a
		// recycled view always reports its current position.
		holder.actionOne.setOnClickListener(new FirstItemClickHandler(this, position));

		holder.actionTwo.setOnClickListener(new SecondItemClickHandler(this, position));

		holder.actionThree.setOnClickListener(new ThirdItemClickHandler(this, position));
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static final class ViewHolder {

		TextView nameText;

		HeadImageView headView;

		View actionOne;

		View actionTwo;

		View actionThree;

	}
}
