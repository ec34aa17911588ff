/*
 * Runs a two-step security page. When the arguments carry a saved password, it shows the
 * second-step layout with the account name and that password. Otherwise it shows the first step
 * and loads data through CardRequests.getMbQuestion. onCreateView binds the widgets and builds a
 * ListView that later appears in a PopupWindow anchored under spinnerLayout. Static helpers take
 * the fragment so listener classes can drive it: parseList fills historyList from a JSON response,
 * bindDropdownList wraps that list in a PwdHistoryAdapter, showDropdown opens the popup, and
 * submit checks three fields before sending them with setMbQuestion.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.adapter.ContextListAdapter;
import com.uu.gsd.sdk.client.CardRequests;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsdPwdSecurityFragment extends BaseFragment {
	
	private ImageView backView;
	TextView oldPwdView;
	private Button submitButton;
	
	EditText newPwdInput, confirmPwdInput;
	ListView dropdownList;
	private TextView titleView;
	PopupWindow dropdownPopup;
	String savedPassword;
	private LinearLayout firstStepLayout, secondStepLayout;
	private TextView accountView, savedPasswordView, tipsView;
	private boolean hasPassword;
	/**
	 * Null until the first parseList call creates it; later calls clear and refill the same list
	 * object.
	 */
	List historyList = null;
	/** 显示列表那个布局 */
	LinearLayout spinnerLayout;

	static void showSecondStep(GsdPwdSecurityFragment fragment, boolean hasPwd) {
		// Passes true to refreshView, which switches to the second-step layout.
		fragment.refreshView(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")),
				container, false);
		
		backView = (ImageView) findView(NPStringFog.decode(""));
		oldPwdView = (TextView) findView(NPStringFog.decode(""));
		newPwdInput = (EditText) findView(NPStringFog.decode(""));
		confirmPwdInput = (EditText) findView(NPStringFog.decode(""));
		titleView = (TextView) findView(NPStringFog.decode(""));
		savedPasswordView = (TextView) findView(NPStringFog.decode(""));
		accountView = (TextView) findView(NPStringFog.decode(""));
		tipsView = (TextView) findView(NPStringFog.decode(""));
		submitButton = (Button) findView(NPStringFog.decode(""));
		firstStepLayout = (LinearLayout) findView(NPStringFog.decode(""));
		secondStepLayout = (LinearLayout) findView(NPStringFog.decode(""));
		spinnerLayout = (LinearLayout) findView(NPStringFog.decode(""));
		// This list has no parent in the inflated layout; showDropdown later hands it to a
		// PopupWindow as its content.
		dropdownList = new ListView(context);
		dropdownList.setDivider(null);
		titleView.setText(MR.getStringByName(context, NPStringFog.decode("")));
		findView(NPStringFog.decode("")).setOnClickListener(new PwdSecurityDropdownClickListener(this));
		submitButton.setOnClickListener(new PwdSecurityFirstClickListener(this));
		backView.setOnClickListener(new PwdSecuritySecondClickListener(this));
		dropdownList.setOnItemClickListener(new SpinnerItemClickListener(this));
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Reads the value only when arguments exist; otherwise savedPassword stays null, and
			// TextUtils.isEmpty then selects the first step.
			savedPassword = bundle.getString(NPStringFog.decode(""));
		}
		hasPassword = !TextUtils.isEmpty(savedPassword);
		refreshView(hasPassword);
	}

	/**
	 * 刷新UI：hasPwd 为真时显示第二步布局，否则显示第一步布局并请求数据
	 */
	private void refreshView(boolean hasPwd) {
		if (hasPwd) {
			secondStepLayout.setVisibility(View.VISIBLE);
			firstStepLayout.setVisibility(View.GONE);
			accountView.setText(SdkSession.getInstance().getUser().name);
			savedPasswordView.setText(savedPassword);
			tipsView.setText(NPStringFog.decode(""));
		} else {
			secondStepLayout.setVisibility(View.GONE);
			firstStepLayout.setVisibility(View.VISIBLE);
			showLoading();
			// The loading view is shown before the request, and the listener receives this
			// fragment and its context.
			CardRequests.getInstance(context).getMbQuestion(this, new PwdSecurityLoadListener(
					this, context));
		}
	}

	static void submit(GsdPwdSecurityFragment fragment) {
		// All three values are trimmed, so a field holding only spaces counts as empty.
		String oldPwd = fragment.oldPwdView.getText().toString().trim();
		String newPwd = fragment.newPwdInput.getText().toString().trim();
		String confirmPwd = fragment.confirmPwdInput.getText().toString().trim();
		// Checks run in the order old, new, confirm; the first empty field shows its toast and
		// returns without a request, so only one message appears at a time.
		if (TextUtils.isEmpty(oldPwd)) {
			ToastUtil.ToastShort(fragment.context,
					MR.getStringByName(fragment.context, NPStringFog.decode("")));
			return;
		}
		if (TextUtils.isEmpty(newPwd)) {
			ToastUtil.ToastShort(fragment.context,
					MR.getStringByName(fragment.context, NPStringFog.decode("")));
			return;
		}
		if (TextUtils.isEmpty(confirmPwd)) {
			ToastUtil.ToastShort(fragment.context,
					MR.getStringByName(fragment.context, NPStringFog.decode("")));
			return;
		}
		// The new and confirm values are sent as entered, and the submit listener also receives
		// the old value.
		CardRequests.getInstance(fragment.context).setMbQuestion(fragment, oldPwd, newPwd, confirmPwd,
				new PwdSecuritySubmitListener(fragment, fragment.context, oldPwd));
	}

	static void showDropdown(GsdPwdSecurityFragment fragment) {
		// The popup is created once, on the first show, using spinnerLayout's width at that
		// moment; later calls reuse it with that width. Its height is 240 dp converted to pixels,
		// and the last constructor argument makes it focusable.
		if (fragment.dropdownPopup == null) {
			fragment.dropdownPopup = new PopupWindow(fragment.dropdownList, fragment.spinnerLayout.getWidth(),
					DisplayUtil.dip2px(fragment.context, 240.0F), true);
			fragment.dropdownPopup.setBackgroundDrawable(fragment.context.getResources()
					.getDrawable(MR.getIdByDrawableName(fragment.context, NPStringFog.decode(""))));
		}
		fragment.dropdownPopup.showAsDropDown(fragment.spinnerLayout);
	}

	static void parseList(GsdPwdSecurityFragment fragment, JSONObject object) {
		if (fragment.historyList == null) {
			fragment.historyList = new ArrayList();
		} else {
			fragment.historyList.clear();
		}
		try {
			// Reads an array nested one level inside an object. If either key is missing, the opt
			// call yields null, and the NullPointerException that follows is caught like any parse
			// error, leaving historyList empty or only partly filled.
			JSONArray array = object.optJSONObject(NPStringFog.decode(""))
					.optJSONArray(NPStringFog.decode(""));
			for (int index = 0; index < array.length(); index++) {
				fragment.historyList.add(array.getString(index));
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	static void bindDropdownList(GsdPwdSecurityFragment fragment) {
		// Builds a new adapter on each call, over the same historyList reference.
		fragment.dropdownList.setAdapter(new PwdHistoryAdapter(fragment.context, fragment.historyList));
	}

	/**
	 * Caches a row's text view in the row's tag, so recycled rows skip the lookup.
	 */
	static final class ItemHolder {
		public TextView textView;
	}
	
	public static final class PwdHistoryAdapter extends ContextListAdapter {

		public PwdHistoryAdapter(Context context, List list) {
			super(context, list);
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder;
			final String history = (String) getItem(position);
			View v;
			// A row is inflated only when there is no recycled view to reuse.
			if (convertView == null) {
				holder = new ItemHolder();
				v = LayoutInflater.from(context).inflate(
						MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
				holder.textView = (TextView) MR.getViewByIdName(context, v, NPStringFog.decode(""));
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (ItemHolder) v.getTag();
			}
			// Rows are numbered from 1: position 0 shows "1", then a separator string, then the
			// history entry.
			holder.textView.setText((position + 1) + NPStringFog.decode("") + history);
			return v;
		}
	}
}
