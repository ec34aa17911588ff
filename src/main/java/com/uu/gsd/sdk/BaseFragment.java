package com.uu.gsd.sdk;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.view.CustomDialog;

import obfuse.NPStringFog;

/**
 * A page of the community: its view, a loading dialog and the way to open the next page.
 */
public class BaseFragment extends Fragment {
	public final String tag = getClass().getSimpleName();
	public Context context;
	public View contentView;
	private CustomDialog loadingDialog;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	public final View findView(String name) {
		return contentView.findViewById(MR.getIdByIdName(context, name));
	}

	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new CustomDialog(context);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void hideLoading() {
		dismissLoading();
	}

	public boolean isLoading() {
		return loadingDialog != null && loadingDialog.isShowing();
	}

	/** Shown again after the page above it was closed. */
	public void onPageShown() {
	}

	public void onPageHidden() {
	}

	/** Opens a page above this one. */
	public void addFragment(Fragment fragment) {
		((BaseFragmentActivity) getActivity()).showFragment(fragment);
	}

	public void showFragment(Fragment fragment) {
		addFragment(fragment);
	}

	public void openFragment(Fragment fragment) {
		addFragment(fragment);
	}

	/** Closes this page unless the activity is gone or has saved its state. */
	public void popBackStackSafely() {
		FragmentManager manager = getFragmentManager();
		if (manager == null) {
			return;
		}
		try {
			manager.popBackStack();
		} catch (IllegalStateException e) {
			LogUtil.e(tag, NPStringFog.decode(""), e);
		}
	}
}
