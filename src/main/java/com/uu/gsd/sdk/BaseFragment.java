/*
 * Base page of the community. A subclass names a layout, and onCreateView inflates it either alone
 * or into a shared frame, then calls initViews. onContentReady follows once the activity exists.
 * Views are found by resource name through MR. Pages above this one are opened through the hosting
 * BaseFragmentActivity, inner pages are swapped in a child container, and one loading dialog is
 * reused.
 */
package com.uu.gsd.sdk;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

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
		// Every MR lookup below uses this context, so those lookups only work once the fragment is
		// attached.
		this.context = context;
	}

	/** The name of the page's layout; a page that inflates its own view returns null. */
	protected String getLayoutName() {
		return null;
	}

	/** Whether the layout is the whole page; otherwise it is put into the common page frame. */
	protected boolean useCustomLayout() {
		return false;
	}

	/** Finds the page's views once its layout is inflated. */
	protected void initViews() {
	}

	/** The page is shown in its activity: loads what it shows. */
	protected void onContentReady() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String layoutName = getLayoutName();
		if (layoutName == null) {
			// A null layout name leaves the page without a view, and initViews is not called.
			return null;
		}
		if (useCustomLayout()) {
			contentView = inflater.inflate(MR.getIdByLayoutName(context, layoutName), container, false);
		} else {
			// The shared frame is inflated first so findView can locate its container by name. The
			// page's own layout is then attached inside that container.
			contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
			inflater.inflate(MR.getIdByLayoutName(context, layoutName), (ViewGroup) findView(NPStringFog.decode("")), true);
		}
		// Runs after contentView is set, so findView can be used inside initViews.
		initViews();
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView has returned, so views found in initViews are ready here.
		onContentReady();
	}

	public final View findView(String name) {
		// Throws NullPointerException if called before onCreateView has set contentView, or for a
		// page with no layout.
		return contentView.findViewById(MR.getIdByIdName(context, name));
	}

	public void showLoading() {
		if (loadingDialog == null) {
			// The dialog is built once with the attached context and reused across calls.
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
		// false before the dialog has ever been created.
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
		// Same as addFragment, which requires the hosting activity to be a BaseFragmentActivity.
		addFragment(fragment);
	}

	public void openFragment(Fragment fragment) {
		addFragment(fragment);
	}

	/** Shows the inner page "to" in the page's container in place of "from". */
	public void switchFragment(Fragment from, Fragment to, String tag) {
		// Uses the child manager, so inner pages belong to this page and go away with it.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (from != null) {
			transaction.hide(from);
		}
		// An inner page that is already added is only shown again and keeps its state. A new one
		// is added under the tag, so the same fragment object must be passed every time.
		if (to.isAdded()) {
			transaction.show(to);
		} else {
			transaction.add(MR.getIdByIdName(context, NPStringFog.decode("")), to, tag);
		}
		// Allows the switch after the state has been saved, but the change can be lost if the
		// activity is later restored.
		transaction.commitAllowingStateLoss();
	}

	/** Shows the popup at the bottom of the page. */
	public void showPopupWindow(PopupWindow popup) {
		// The popup is anchored to this page's view, so contentView must exist.
		GsdSdkHelper.showPopupAtBottom(popup, contentView);
	}

	/** Closes this page unless the activity is gone or has saved its state. */
	public void popBackStackSafely() {
		FragmentManager manager = getFragmentManager();
		// getFragmentManager returns null once the fragment is detached, and then nothing happens.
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
