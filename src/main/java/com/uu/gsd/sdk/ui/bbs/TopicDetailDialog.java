/*
 * A dialog that shows one ConfigItem, with one of two layouts chosen by info.type. Type 3 has no
 * sender views; other types also show the sender's nickname and avatar and use different drawables
 * and hint text. The dialog starts on the result view when info.opened is true and on the loading
 * view otherwise, and showResult switches between the two. A click on the open button runs
 * RefreshClickListener. Its reply ends in showResult(true), either directly or through
 * ResultHandler after a delay. The package-private fields are shared with those listener classes.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.ConfigItem;
import com.uu.gsd.sdk.view.CircularImage;
import com.uu.gsd.sdk.view.NoTitleDialog;

import java.lang.ref.WeakReference;

import obfuse.NPStringFog;

public final class TopicDetailDialog extends NoTitleDialog {

	/**
	 * Shared with the click listeners, which use it for resource lookups, the clipboard, toasts
	 * and requests.
	 */
	Context context;

	/**
	 * The source of everything shown; its id is also sent when the red pack is opened.
	 */
	ConfigItem info;

	/**
	 * Its background and text are changed, and it is animated, by RefreshClickListener.
	 */
	Button refreshButton;

	/**
	 * CopyClickListener copies the trimmed text of this view.
	 */
	TextView messageText;

	private ImageView avatarView;

	private TextView nameView;

	private View dismissView;

	private View copyButton;

	private View resultView;

	private View loadingView;

	private View closeButton;

	private TextView hintText;

	private TextView detailText;

	public TopicDetailDialog(Context context, ConfigItem info) {
		this(context, info, (byte) 0);
	}

	public TopicDetailDialog(Context context, ConfigItem info, byte unused) {
		super(context);
		this.info = info;
		this.context = context;
		Window window = getWindow();
		if (window != null) {
			window.setWindowAnimations(
					MR.getIdByStyle(this.context, NPStringFog.decode("")));
		}
		View view;
		// Type 3 uses its own layout without name or avatar views, so nameView and avatarView stay
		// null for it.
		if (this.info.type == 3) {
			view = LayoutInflater.from(this.context).inflate(
					MR.getIdByLayoutName(this.context, NPStringFog.decode("")),
					null);
		} else {
			view = LayoutInflater.from(this.context).inflate(
					MR.getIdByLayoutName(this.context, NPStringFog.decode("")),
					null);
			nameView = (TextView) MR.getViewByIdName(context, view,
					NPStringFog.decode(""));

			avatarView = (ImageView) MR.getViewByIdName(context, view,
					NPStringFog.decode(""));
		}
		setContentView(view);
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// These lookups run on whichever layout was inflated. Each view found here is used below
		// or in showResult, so both layouts must contain every one of these names.
		dismissView = view.findViewById(MR.getIdByIdName(this.context,
				NPStringFog.decode("")));

		refreshButton = (Button) MR.getViewByIdName(context, view,
				NPStringFog.decode(""));

		copyButton = MR.getViewByIdName(context, view, NPStringFog.decode(""));

		messageText = (TextView) MR.getViewByIdName(context, view,
				NPStringFog.decode(""));

		resultView = MR.getViewByIdName(context, view, NPStringFog.decode(""));

		loadingView = MR.getViewByIdName(context, view, NPStringFog.decode(""));

		detailText = (TextView) MR.getViewByIdName(context, view,
				NPStringFog.decode(""));

		closeButton = MR.getViewByIdName(context, view, NPStringFog.decode(""));

		hintText = (TextView) MR.getViewByIdName(context, view,
				NPStringFog.decode(""));

		// Apart from the layout, type 3 differs from the other types only in the result view
		// background, the copy button background and the hint text.
		if (this.info.type == 3) {
			resultView.setBackgroundDrawable(MR.getDrawableByName(context,
					NPStringFog.decode("")));
			hintText.setText(MR.getStringByName(context,
					NPStringFog.decode("")));
			copyButton.setBackgroundDrawable(MR.getDrawableByName(context,
					NPStringFog.decode("")));
		} else {
			resultView.setBackgroundDrawable(MR.getDrawableByName(context,
					NPStringFog.decode("")));
			hintText.setText(MR.getStringByName(context,
					NPStringFog.decode("")));
			copyButton.setBackgroundDrawable(MR.getDrawableByName(context,
					NPStringFog.decode("")));
		}
		// This runs after the views are found, so an already opened item shows its result at once
		// and an unopened one starts on the loading view.
		showResult(this.info.opened);

		dismissView.setOnClickListener(new DismissClickListener(this));
		closeButton.setOnClickListener(new CloseDialogListener(this));
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		copyButton.setOnClickListener(new CopyClickListener(this));

		// This uses the same type check as the layout choice, because only non-3 layouts have
		// these views. The cast requires the avatar view to be a CircularImage.
		if (this.info.type != 3) {
			nameView.setText(this.info.nickname);
			((CircularImage) avatarView).setHeadImageUrl(this.info.avatarUrl);
		}
		messageText.setText(this.info.message);
		// Scrolling lets long detail text move inside its view. The text is parsed as HTML and set
		// only when content is non-empty.
		detailText.setMovementMethod(ScrollingMovementMethod.getInstance());
		if (!TextUtils.isEmpty(this.info.content)) {
			detailText.setText(Html.fromHtml(this.info.content));
		}
	}

	/**
	 * true shows the result view and hides the loading view; false does the reverse. It is called
	 * from the constructor, ResultRequestListener and ResultHandler.
	 */
	final void showResult(boolean flag) {
		if (flag) {
			loadingView.setVisibility(View.GONE);
			resultView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.VISIBLE);
			resultView.setVisibility(View.GONE);
		}
	}

	/**
	 * Delivers the delayed switch to the result view. It holds the dialog only weakly, so a
	 * pending message does not keep the dialog alive, and it does nothing once the dialog has been
	 * collected.
	 */
	static final class ResultHandler extends Handler {

		private WeakReference dialogRef;

		public ResultHandler(TopicDetailDialog dialog) {
			dialogRef = new WeakReference(dialog);
		}

		@Override
		public final void handleMessage(Message message) {
			TopicDetailDialog dialog = (TopicDetailDialog) dialogRef.get();
			if (dialog != null) {
				dialog.showResult(true);
			}
		}
	}
}
