/*
 * Base activity that finds views by resource name instead of generated ids and keeps one lazily
 * made progress dialog. mContext points to the activity itself once onCreate has run.
 */
package com.uu.gsd.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.uu.gsd.sdk.view.CustomDialog;

/**
 * An activity of the community: its root view, views found by name and a progress dialog.
 */
public class BaseActivity extends Activity {
	public Context mContext;
	protected View mRootView;
	private CustomDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	public final View $(String name) {
		// The name is resolved to an id through MR on every call, so no generated R constant is
		// needed.
		return findViewById(MR.getIdByIdName(this, name));
	}

	public void showProcee() {
		// The dialog is created once and reused. show is skipped while it is already showing, so
		// repeated calls never stack dialogs.
		if (progressDialog == null) {
			progressDialog = new CustomDialog(this);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProcess() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
