/*
 * Screen for either setting a first password or changing an existing one, chosen by a boolean
 * argument. onCreateView inflates the layout and looks up the views. onActivityCreated must run
 * after it, because it reads the argument, sets the title and visible field group, and attaches
 * the click and visibility listeners. A click then reaches submitPasswordOnly or
 * submitModifyPassword, which validate the fields and start a request whose callback toasts and
 * pops the fragment on success. The edit fields, passwordOnly and mainHandler are package-visible
 * so those listener classes can use them.
 */
package com.uu.gsd.sdk.ui.clubcard;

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

public class GsdModifyPassFragment extends BaseFragment {

	EditText oldPassEdit;
	EditText newPassEdit;
	EditText passwordEdit;
	EditText confirmPassEdit;

	private TextView titleView;
	private ToggleButton oldPassToggle;
	private ToggleButton newPassToggle;
	private ToggleButton passwordToggle;
	private ToggleButton confirmPassToggle;
	private View passwordOnlyGroup;
	private View oldPassGroup;
	private View submitButton;

	/**
	 * Set from the arguments in onActivityCreated; it stays false when no arguments are given,
	 * which sends a submit down the change-password path.
	 */
	boolean passwordOnly;

	/**
	 * Bound to the main looper so ModifyPassCallback can post its toast and back navigation onto
	 * the UI thread, whatever thread its result arrives on.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(
				MR.getIdByLayoutName(context,
						NPStringFog.decode("")), container, false);

		oldPassEdit = (EditText) findView(NPStringFog.decode(""));
		newPassEdit = (EditText) findView(NPStringFog.decode(""));
		passwordEdit = (EditText) findView(NPStringFog.decode(""));
		confirmPassEdit = (EditText) findView(NPStringFog.decode(""));
		submitButton = findView(NPStringFog.decode(""));
		titleView = (TextView) findView(NPStringFog.decode(""));
		oldPassToggle = (ToggleButton) findView(NPStringFog.decode(""));
		newPassToggle = (ToggleButton) findView(NPStringFog.decode(""));
		passwordToggle = (ToggleButton) findView(NPStringFog.decode(""));
		confirmPassToggle = (ToggleButton) findView(NPStringFog.decode(""));

		passwordOnlyGroup = findView(NPStringFog.decode(""));
		oldPassGroup = findView(NPStringFog.decode(""));

		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle arg = getArguments();
		// Without arguments only an error is logged; both field groups keep their layout
		// visibility and the title is not set.
		if (arg == null) {
			LogUtil.e(NPStringFog.decode(""), "");
		} else {
			passwordOnly = arg.getBoolean(NPStringFog.decode(""));
			if (passwordOnly) {
				titleView.setText(MR.getStringByName(context, NPStringFog.decode("")));
				passwordOnlyGroup.setVisibility(View.VISIBLE);
				oldPassGroup.setVisibility(View.GONE);

			} else {
				titleView.setText(MR.getStringByName(context, NPStringFog.decode("")));
				passwordOnlyGroup.setVisibility(View.GONE);
				oldPassGroup.setVisibility(View.VISIBLE);
			}
		}

		submitButton.setOnClickListener(new ModifyPassBackListener(this));

		// This view, not submitButton, carries the listener that chooses between the two submit
		// paths.
		findView(NPStringFog.decode("")).setOnClickListener(new ModifyPassClickListener(this));

		oldPassToggle.setOnCheckedChangeListener(new OldPassVisibilityListener(this));
		newPassToggle.setOnCheckedChangeListener(new NewPassVisibilityListener(this));
		passwordToggle.setOnCheckedChangeListener(new PassVisibilityListener(this));
		confirmPassToggle.setOnCheckedChangeListener(new ConfirmPassVisibilityListener(this));
	}

	/**
	 * Returns true only when the confirmation is non-empty and equal to the first argument. Each
	 * failure shows its own toast, and the empty check runs first, so an empty confirmation never
	 * reports a mismatch.
	 */
	private boolean validatePasswordPair(String oldpwd, String repeatPwd) {
		if (TextUtils.isEmpty(repeatPwd)) {
			ToastUtil.ToastLong(context, MR.getStringByName(context, NPStringFog.decode("")));
			return false;
		}

		// repeatPwd is known to be non-null here, so calling equals on it cannot throw even when
		// the other argument is null.
		if (!repeatPwd.equals(oldpwd)) {
			ToastUtil.ToastLong(context, MR.getStringByName(context, NPStringFog.decode("")));
			return false;
		}

		return true;
	}

	// Sets a password for an account that has none yet
	static void submitPasswordOnly(GsdModifyPassFragment fragment) {
		String pwd = fragment.passwordEdit.getText().toString();
		String repeatPwd = fragment.confirmPassEdit.getText().toString();

		if (TextUtils.isEmpty(pwd)) {
			ToastUtil.ToastLong(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
			return;
		}

		// The minimum length is six characters: "abc12" (5) is rejected and "abc123" (6) goes on
		// to the confirmation check.
		if (pwd.length() < 6) {
			ToastUtil.ToastLong(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
			return;
		}

		if (!fragment.validatePasswordPair(pwd, repeatPwd)) {
			return;
		}

		// The loading indicator appears only after every check has passed; ModifyPassCallback
		// dismisses it when the result arrives.
		fragment.showLoading();
		AccountClient.getInstance(fragment.context).setPasswordOnly(pwd, new ModifyPassCallback(fragment));
	}

	// Replaces the old password with a new one
	static void submitModifyPassword(GsdModifyPassFragment fragment) {
		String oldPwd = fragment.oldPassEdit.getText().toString();
		String newPwd = fragment.newPassEdit.getText().toString();
		String repeatPwd = fragment.confirmPassEdit.getText().toString();

		// The else-if chain stops at the first failing check, so a click shows at most one
		// validation toast.
		boolean commit = true;

		if (TextUtils.isEmpty(oldPwd)) {
			ToastUtil.ToastLong(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
			commit = false;
		} else if (TextUtils.isEmpty(newPwd)) {
			ToastUtil.ToastLong(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
			commit = false;
		} else if (newPwd.length() < 6) {
			ToastUtil.ToastLong(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
			commit = false;
		} else if (!fragment.validatePasswordPair(newPwd, repeatPwd)) {
			commit = false;
		}

		if (commit) {
			fragment.showLoading();
			// The old and new passwords are read from the fields again here;
			// ModifyPassRequestListener dismisses the loading indicator on both success and
			// failure.
			CardRequests.getInstance(fragment.context).modifyPassword(fragment.oldPassEdit.getText().toString(),
					fragment.newPassEdit.getText().toString(), new ModifyPassRequestListener(fragment, fragment.context));
		}
	}

}
