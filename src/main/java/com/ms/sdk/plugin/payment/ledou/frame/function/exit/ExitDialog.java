/*
 * Shows a two-button confirmation dialog on a transparent window as soon as it is constructed.
 * Each button first closes the dialog and then calls the matching ExitListener method. The caller
 * must call setListener right after construction, because both click handlers call the listener
 * directly.
 */
package com.ms.sdk.plugin.payment.ledou.frame.function.exit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ms.sdk.plugin.payment.ledou.utilities.utils.ResourseId;

import obfuse.NPStringFog;

public class ExitDialog extends Dialog {
	private ExitListener listener;
	private Button btnConfirm;
	private Button btnCancel;
	private Context activity;

	public ExitDialog(Context context) {
		super(context);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		activity = context;
		initView();
		// Showing happens inside the constructor, so callers get an already visible dialog and
		// never call show() themselves.
		show();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		setContentView(ResourseId.getLayoutId(activity.getPackageName(), NPStringFog.decode("")));

		btnConfirm = (Button) findViewById(ResourseId.getId(activity.getPackageName(), NPStringFog.decode("")));
		btnCancel = (Button) findViewById(ResourseId.getId(activity.getPackageName(), NPStringFog.decode("")));

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onExitOK();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onExitCancel();
			}
		});
	}

	public void setListener(ExitListener listener) {
		this.listener = listener;
	}

	public interface ExitListener {
		void onExitOK();
		void onExitCancel();
	}
}
