/*
 * Shows one of two groups of password fields and submits a password change or a password set.
 * onCreateView only finds the views. onActivityCreated, which Android runs after it, reads the
 * boolean argument into isSetMode, sets the title and which group is visible, and attaches the
 * listeners. The static submitSetPassword and submitModifyPassword take the fragment, validate its
 * boxes and, when the checks pass, show loading and send the request to SetPasswordCallback or
 * ModifyPasswordCallback. Both flows read the same confirm box and share checkConfirm.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.AccountClient;
import com.uu.gsd.sdk.client.CardRequests;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

public class GsdLandModifyPassFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(
				MR.getIdByLayoutName(context, NPStringFog.decode("")),
				container, false);

		oldPasswordEdit = (EditText) findView(NPStringFog.decode(""));
		newPasswordEdit = (EditText) findView(NPStringFog.decode(""));
		setPasswordEdit = (EditText) findView(NPStringFog.decode(""));
		confirmPasswordEdit = (EditText) findView(NPStringFog.decode(""));

		submitView = findView(NPStringFog.decode(""));
		titleView = (TextView) findView(NPStringFog.decode(""));

		toggleOld = (ToggleButton) findView(NPStringFog.decode(""));
		toggleNew = (ToggleButton) findView(NPStringFog.decode(""));
		toggleConfirm = (ToggleButton) findView(NPStringFog.decode(""));
		toggleSetPassword = (ToggleButton) findView(NPStringFog.decode(""));
		modifyGroup = findView(NPStringFog.decode(""));
		setGroup = findView(NPStringFog.decode(""));

		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle arg = getArguments();
		// Without arguments only an error is logged: isSetMode stays false and both groups keep
		// their layout visibility, but the listeners below are still attached.
		if (arg == null) {
			LogUtil.e(NPStringFog.decode(""), "");
		} else {
			isSetMode = arg.getBoolean(NPStringFog.decode(""));
			// true shows modifyGroup and hides setGroup; false, which the customer main screen
			// sends, does the reverse.
			if (isSetMode) {
				titleView.setText(MR.getStringByName(context,
						NPStringFog.decode("")));

				modifyGroup.setVisibility(View.VISIBLE);
				setGroup.setVisibility(View.GONE);
			} else {
				titleView.setText(MR
						.getStringByName(context, NPStringFog.decode("")));

				modifyGroup.setVisibility(View.GONE);
				setGroup.setVisibility(View.VISIBLE);
			}
		}

		submitView.setOnClickListener(new GsdLandBackClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(
				new GsdLandPassVisibilityClickListener(this));

		// Each toggle gets its own listener class holding this fragment.
		toggleOld
				.setOnCheckedChangeListener(new GsdLandPassToggleFirstListener(
						this));
		toggleNew
				.setOnCheckedChangeListener(new GsdLandPassToggleSecondListener(
						this));
		toggleConfirm
				.setOnCheckedChangeListener(new GsdLandPassToggleThirdListener(
						this));
		toggleSetPassword
				.setOnCheckedChangeListener(new GsdLandPassToggleFourthListener(
						this));
	}

	/**
	 * Callers pass the confirm text as newPassword, so an empty confirm box fails first. After
	 * that, any difference fails too; no trimming is done, so "abc " and "abc" count as different.
	 */
	private boolean checkConfirm(String password, String newPassword) {
		if (TextUtils.isEmpty(newPassword)) {
			ToastUtil.ToastLong(context, MR.getStringByName(context,
					NPStringFog.decode("")));
			return false;
		}

		if (!newPassword.equals(password)) {
			// The passwords are different
			ToastUtil.ToastLong(context, MR.getStringByName(context,
					NPStringFog.decode("")));
			return false;
		}

		return true;
	}

	static void submitSetPassword(GsdLandModifyPassFragment fragment) {
		String password = fragment.setPasswordEdit.getText().toString();
		String confirm = fragment.confirmPasswordEdit.getText().toString();
		if (TextUtils.isEmpty(password)) {
			ToastUtil.ToastLong(fragment.context, MR.getStringByName(
					fragment.context, NPStringFog.decode("")));
			return;
		}

		// Six characters is the minimum: a length of 5 is rejected and 6 passes.
		if (password.length() < 6) {
			ToastUtil.ToastLong(fragment.context, MR.getStringByName(
					fragment.context, NPStringFog.decode("")));
			return;
		}

		// showLoading runs only after every check has passed.
		if (fragment.checkConfirm(password, confirm)) {
			fragment.showLoading();
			AccountClient.getInstance(fragment.context).setPasswordOnly(
					password, new SetPasswordCallback(fragment));
		}
	}

	static void submitModifyPassword(GsdLandModifyPassFragment fragment) {
		String oldPassword = fragment.oldPasswordEdit.getText().toString();
		String newPassword = fragment.newPasswordEdit.getText().toString();
		String confirm = fragment.confirmPasswordEdit.getText().toString();
		boolean passed = false;
		// The checks run in order and stop at the first failure, showing only that toast; passed
		// becomes true only when checkConfirm succeeds.
		if (TextUtils.isEmpty(oldPassword)) {
			ToastUtil.ToastLong(fragment.context, MR.getStringByName(
					fragment.context, NPStringFog.decode("")));
		} else if (TextUtils.isEmpty(newPassword)) {
			ToastUtil.ToastLong(fragment.context, MR.getStringByName(
					fragment.context, NPStringFog.decode("")));
		} else if (newPassword.length() < 6) {
			ToastUtil.ToastLong(fragment.context, MR.getStringByName(
					fragment.context, NPStringFog.decode("")));
		} else if (fragment.checkConfirm(newPassword, confirm)) {
			passed = true;
		}

		if (passed) {
			fragment.showLoading();
			// The request reads both boxes again, untrimmed, which is the same text that was just
			// validated.
			CardRequests.getInstance(fragment.context).modifyPassword(
					fragment.oldPasswordEdit.getText().toString(),
					fragment.newPasswordEdit.getText().toString(),
					new ModifyPasswordCallback(fragment, fragment.context));
		}
	}

	/**
	 * Package-private so that the static submit methods can read them through the fragment.
	 */
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText setPasswordEdit;
	EditText confirmPasswordEdit;
	private View submitView;
	private TextView titleView;

	private ToggleButton toggleOld;
	private ToggleButton toggleNew;
	private ToggleButton toggleConfirm;
	private ToggleButton toggleSetPassword;

	private View modifyGroup;
	private View setGroup;

	boolean isSetMode;
	/**
	 * Bound to the main looper, so anything posted to it runs on the UI thread.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
}
