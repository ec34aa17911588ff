/*
 * Shows topic details in a focusable, wrap-content popup. createView inflates the content and
 * caches the title, content, image and copy views, and setData later fills them from a SimpleInfo,
 * so setData relies on createView having run. The cancel icon dismisses the popup through
 * DismissClickListener, and the copy button hands copyView's text to CopyClickListener for the
 * clipboard.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.SimpleInfo;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

public class TopicDetailPopup extends BasePopupWindow {
	private static final String TAG = "";
	private TextView titleView;
	private TextView contentView;
	private GsdNetworkImageView imageView;
	/**
	 * Package-visible so CopyClickListener can read the text to copy.
	 */
	TextView copyView;

	public TopicDetailPopup(Context context) {
		super(context, null);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(null);
		setOutsideTouchable(false);
		setFocusable(true);
	}

	public final void setData(SimpleInfo info) {
		// A null info is logged and the views keep their previous content.
		if (info == null) {
			LogUtil.e(TAG, NPStringFog.decode(""));
			return;
		}
		titleView.setText(info.id);
		contentView.setText(info.name);
		imageView.setTopicDetailImageUrl(info.icon);
		copyView.setText(info.url);
	}

	@Override
	protected final View createView(Object object) {
		LayoutInflater inflater = LayoutInflater.from(context);
		int layoutId = MR.getIdByLayoutName(context, NPStringFog.decode(""));
		View contentView = inflater.inflate(layoutId, null);
		setAnimationStyle(MR.getIdByStyle(context, NPStringFog.decode("")));
		// Cancel action
		((ImageView) contentView.findViewWithTag(NPStringFog.decode(""))).setOnClickListener(
				new DismissClickListener(this));
		titleView = (TextView) contentView.findViewWithTag(NPStringFog.decode(""));
		// The local contentView shadows this field, so this. is needed to assign the field rather
		// than the local.
		this.contentView = (TextView) contentView.findViewWithTag(NPStringFog.decode(""));
		imageView = (GsdNetworkImageView) contentView.findViewWithTag(NPStringFog.decode(""));
		copyView = (TextView) contentView.findViewWithTag(NPStringFog
				.decode(""));
		TextView copyButton = (TextView) contentView.findViewWithTag(NPStringFog
				.decode(""));
		copyButton.setOnClickListener(new CopyClickListener(this));
		return contentView;
	}
}
