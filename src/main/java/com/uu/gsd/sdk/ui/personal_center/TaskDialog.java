/*
 * Dialog that shows one task or points record: a title, a cover image, a footer line and,
 * depending on the record's length field, either two formatted text lines or a progress bar. The
 * constructor inflates the layout, sizes the window from SdkSession, and binds views and text in
 * one pass. The close view dismisses the dialog, and for length 2 an action view passes clicks to
 * whatever listener setOnButtonClickListener stored.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.RecordItem;
import com.uu.gsd.sdk.view.CustomProgressBar;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.NoTitleDialog;

import obfuse.NPStringFog;

/** 完成任务弹出框 */
public final class TaskDialog extends NoTitleDialog {

	/** 完成情况 */
	private TextView primaryText;
	/** 第二个完成情况文字 */
	private TextView secondaryText;
	/** 底部影藏可见 */
	private TextView footerText;

	private Context context;
	/** 标题 */
	private String subject;

	/** 不同的积分记录条目 */
	private RecordItem info;

	/** 任务标题 */
	private TextView titleText;
	/** 图片 */
	private GsdNetworkImageView topicImage;
	/** 关闭 */
	private View closeView;

	private CustomProgressBar progressBar;

	private View actionView;
	/**
	 * TaskDialogConfirmListener reads this at click time, so it may be set after construction;
	 * while null, the action view does nothing.
	 */
	View.OnClickListener buttonClickListener;

	public final void setOnButtonClickListener(final View.OnClickListener listener) {
		this.buttonClickListener = listener;
	}

	public TaskDialog(final Context activity, final RecordItem itemInfo, final String subject) {
		
		super(activity);
		
		this.subject = subject;
		this.info = itemInfo;
		context = activity;

		View view = LayoutInflater.from(activity).inflate(MR.getIdByLayoutName(activity, NPStringFog.decode("")), null);
		setContentView(view);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Width is a share of the screen width, cut to an int: a 1080-pixel screen gives 648 in
		// landscape and 972 in portrait.
		final int widthPixels;
		if (SdkSession.getInstance().isLandscape()) {
			widthPixels = (int) (SdkSession.getInstance().getScreenWidth() * 0.6);
		} else {
			widthPixels = (int) (SdkSession.getInstance().getScreenWidth() * 0.9);
		}
		getWindow().setLayout(widthPixels, LayoutParams.WRAP_CONTENT);

		// Length 2 falls through into case 1, so it shows the action view and also gets the
		// progress bar and footer; length 3 uses two text lines instead.
		switch (info.length) {
		case 2:
			actionView = view.findViewById(MR.getIdByIdName(activity, NPStringFog.decode("")));
			actionView.setVisibility(View.VISIBLE);
			actionView.setOnClickListener(new TaskDialogConfirmListener(this));
		case 1:
			view.findViewById(MR.getIdByIdName(activity, NPStringFog.decode(""))).setVisibility(View.VISIBLE);
			view.findViewById(MR.getIdByIdName(activity, NPStringFog.decode(""))).setVisibility(View.GONE);
			progressBar = (CustomProgressBar) view.findViewById(MR.getIdByIdName(activity, NPStringFog.decode("")));
			footerText = (TextView) view.findViewById(MR.getIdByIdName(activity, NPStringFog.decode("")));
			break;
		case 3:
			primaryText = (TextView) view.findViewById(MR.getIdByIdName(activity, NPStringFog.decode("")));
			secondaryText = (TextView) view.findViewById(MR.getIdByIdName(activity, NPStringFog.decode("")));
			footerText = (TextView) view.findViewById(MR.getIdByIdName(activity, NPStringFog.decode("")));
			break;
		default:
			break;
		}
		titleText = (TextView) MR.getViewByIdName(activity, view, NPStringFog.decode(""));
		topicImage = (GsdNetworkImageView) MR.getViewByIdName(activity, view, NPStringFog.decode(""));
		closeView = MR.getViewByIdName(activity, view, NPStringFog.decode(""));

		closeView.setOnClickListener(new TaskDialogCloseListener(this));
		// Only length 3 has the two text views set, and every other length uses progressBar, so
		// this branch must match the switch above.
		if (info.length == 3) {
			primaryText.setText(String.format(MR.getStringByName(activity, NPStringFog.decode("")), info.author));
			secondaryText.setText(String.format(MR.getStringByName(activity, NPStringFog.decode("")), subject));
		} else {
			progressBar.setShowTextType(CustomProgressBar.ShowTextType.SHOW_CURRENT_ALL);
			progressBar.setValue(info.height, info.width);
		}
		titleText.setText(info.name);
		topicImage.setTopicDetailImageUrl(info.cover);
		// footerText is set in cases 1, 2 and 3, and the footer string is formatted with the
		// record's description.
		footerText.setText(String.format(MR.getStringByName(activity, NPStringFog.decode("")), info.description));
	}

	
}
