/*
 * Binds point-task rows, where each row shows a title, a points figure, a task-type icon and an
 * action view. The action view's text, background and clickability follow the task's state. Views
 * are looked up by resource name through MR. A tap on the action view goes through
 * CouponItemClickListener to the listener given to setItemClickListener, which must be set before
 * any row is tapped.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.PointTaskInfo;
import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;

import obfuse.NPStringFog;

public final class CouponListAdapter extends SimpleListAdapter {

	/**
	 * Package-visible so CouponItemClickListener can read it, and null until setItemClickListener
	 * runs.
	 */
	AdapterView.OnItemClickListener itemClickListener;

	public CouponListAdapter(Context context, int layoutId,
			GsdNeedRefreshListener listener) {
		super(context, layoutId);
	}

	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public final void bindView(ItemViewHolder vh, Object item, int position) {

		final PointTaskInfo taskInfo = (PointTaskInfo) item;
		final TextView title = (TextView) vh.findView(MR.getIdByIdName(context,
				NPStringFog.decode("")));
		final TextView point = (TextView) vh.findView(MR.getIdByIdName(context,
				NPStringFog.decode("")));
		final TextView action = (TextView) vh.findView(MR.getIdByIdName(
				context, NPStringFog.decode("")));
		final ImageView signIconImageView = (ImageView) vh.findView(MR
				.getIdByIdName(context, NPStringFog.decode("")));

		// A null item skips all binding, including the click listener.
		if (taskInfo != null) {
			// Enabled state and colour are reset first, because the state-1 branch disables the
			// action view and recolours it, and a later bind of the same view would otherwise keep
			// those settings.
			action.setEnabled(true);
			action.setTextColor(MR.getColorByName(context,
					NPStringFog.decode("")));
			// The icon is chosen by comparing description with the four PointTaskInfo constants.
			// Any other description leaves the icon as it was. The description must not be null,
			// since equals is called on it.
			if (taskInfo.description.equals(PointTaskInfo.pointSign)) {
				signIconImageView.setImageResource(MR.getIdByDrawableName(
						context, NPStringFog.decode("")));
			} else if (taskInfo.description
					.equals(PointTaskInfo.pointReplyThread)) {
				signIconImageView.setImageResource(MR.getIdByDrawableName(
						context, NPStringFog.decode("")));
			} else if (taskInfo.description
					.equals(PointTaskInfo.pointViewThread)) {
				signIconImageView.setImageResource(MR.getIdByDrawableName(
						context, NPStringFog.decode("")));
			} else if (taskInfo.description
					.equals(PointTaskInfo.pointNewThread)) {
				signIconImageView.setImageResource(MR.getIdByDrawableName(
						context, NPStringFog.decode("")));
			}
			// In state 2 the action text is taskInfo.icon. State 1 disables the action view and
			// removes its background. Any other value, such as 0, marks it selected and gives it a
			// different text and background.
			if (taskInfo.state == 2) {
				action.setText(taskInfo.icon);
				action.setBackgroundDrawable(MR.getDrawableByName(context,
						NPStringFog.decode("")));
			} else if (taskInfo.state == 1) {
				action.setEnabled(false);
				action.setClickable(false);
				action.setBackgroundDrawable(null);
				action.setText(MR.getStringByName(context,
						NPStringFog.decode("")));
				action.setTextColor(MR.getColorByName(context,
						NPStringFog.decode("")));
			} else {
				action.setSelected(true);
				action.setText(MR.getStringByName(context,
						NPStringFog.decode("")));
				action.setBackgroundDrawable(MR.getDrawableByName(context,
						NPStringFog.decode("")));
			}
			title.setText(taskInfo.title);
			// String concatenation turns the numeric points into text for setText.
			point.setText(NPStringFog.decode("") + taskInfo.points);
			// Each bind creates a new listener that captures the current position, so a tap
			// reports the row this view was last bound to.
			action.setOnClickListener(new CouponItemClickListener(this,
					position));
		}

	}

}
