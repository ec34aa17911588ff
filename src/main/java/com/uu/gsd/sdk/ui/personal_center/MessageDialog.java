/*
 * A dialog with a message and two buttons, built either with the message constructor or through
 * Builder. Both paths run initViews, which inflates the layout, sizes the window from the screen
 * width and wires the positive and negative buttons; Builder then edits the views that already
 * exist.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;

import obfuse.NPStringFog;

public final class MessageDialog extends Dialog {

	private String message = NPStringFog.decode("");
	private View contentView;
	private Context context;
	private TextView messageView;
	/**
	 * Set through setButtonListener or Builder.setPositiveButton and kept for the positive
	 * button's click handling.
	 */
	View.OnClickListener buttonListener;

	private Button positiveButton, negativeButton;

	public final void setButtonListener(View.OnClickListener buttonListener) {
		this.buttonListener = buttonListener;		
	}
	
	/**
	 * This constructor creates no views, so initViews must run before the message view or buttons
	 * are used.
	 */
	public MessageDialog(Context context) {
		super(context, MR.getIdByStyle(context, NPStringFog.decode("")));
		this.context = context;
	}
	
	public MessageDialog(String message, Context context) {
		this(context);
		this.message = message;
		initViews();
	}

	private void initViews() {
		contentView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
		setContentView(contentView);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int x;
		// Width is 60% of the screen in landscape and 90% otherwise; a 1080 px wide screen in
		// portrait gives 972.
		if(SdkSession.getInstance().isLandscape())x=(int) (SdkSession.getInstance().getScreenWidth() * 0.6);
		else x=(int) (SdkSession.getInstance().getScreenWidth() * 0.9);
		// A zero screen width would give a zero-wide window, so wrap-content is used instead.
		if( x == 0)x=ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setLayout(x, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		positiveButton = (Button) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
		negativeButton = (Button) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));				
		messageView = (TextView) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
		messageView.setText(message);
		
		positiveButton.setOnClickListener(new PositiveButtonClickListener(this));
		negativeButton.setOnClickListener(new DismissClickListener(this));
	}

	static View.OnClickListener getButtonListener(MessageDialog dialog) {
		return null;
	}
	
	public static final class Builder {

		private MessageDialog dialog;

		public Builder(Context context) {
			dialog = new MessageDialog(context);
			dialog.initViews();
		}

		public final Builder setMessage(String message) {
			dialog.message = message;
			// The views exist from the Builder constructor, so the text view is updated along with
			// the field.
			dialog.messageView.setText(message);
			return this;
		}

		public final Builder setPositiveButton(String buttonText, int color,
				View.OnClickListener listener) {
			dialog.buttonListener = listener;
			if (buttonText != null)
				dialog.positiveButton.setText(buttonText);
			// A color of 0 keeps the layout's color, so fully transparent black cannot be set
			// here; a null text likewise keeps the current label.
			if (color != 0)
				dialog.positiveButton.setTextColor(color);

			return this;
		}

		public final void show() {
			dialog.show();
		}

	}
}
