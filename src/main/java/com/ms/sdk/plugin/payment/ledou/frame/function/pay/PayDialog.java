/*
 * Lets the user pick one of the supported third-party charge methods and then confirm or abandon
 * the payment. The constructor first wires a PayPresenter to this view, passing it the result
 * handler, and then builds the layout. The supportList is shared with PaymentListAdapter: the
 * adapter sets the initial selection and sorts the same list. Row clicks then change the isSelcet
 * flags on it directly. The pay button sends the selected identifier to the presenter, and the
 * close icon opens an ExitDialog whose cancel button ends the flow through the presenter.
 */
package com.ms.sdk.plugin.payment.ledou.frame.function.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.payment.ledou.custom.report.pay.JHPayReport;
import com.ms.sdk.plugin.payment.ledou.frame.bean.ChargeMethod;
import com.ms.sdk.plugin.payment.ledou.frame.function.exit.ExitDialog;
import com.ms.sdk.plugin.payment.ledou.utilities.plugin.PluginResultHandler;
import com.ms.sdk.plugin.payment.ledou.utilities.utils.ResourseId;
import com.blankj.utilcode.util.PhoneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import obfuse.NPStringFog;

public class PayDialog extends Dialog implements IPayContract.IPayView, View.OnClickListener {
	// listview展示第三方充值列表
	private ListView listView;
	// 关闭按钮
	private ImageView close;
	// 充值按钮
	private Button button;
	// 充值方式列表适配器
	private PaymentListAdapter paymentListAdapter;
	// 该dialog的Activity
	private Activity activity;

	String TAG = NPStringFog.decode("");
	// 支持的第三方充值列表
	private ArrayList<ChargeMethod> supportList;

	private Map<String, Object> mapParams;
	IPayContract.IPayPresenter iPresenter;
	// 充值方式对应的图片
	private HashMap<String, String> payMethodAndImageMap = new HashMap<>();
	private TextView textViewName;
	private TextView textViewPhone;

	private ExitDialog exitDialog;
	/**
	 * Static, so the 1500 ms click guard is shared by every PayDialog instance. It starts at 0, so
	 * the first click is always accepted.
	 */
	private static long lastClickTime;

	public PayDialog(Context context, ArrayList<ChargeMethod> supportList, Map<String, Object> mapParams, PluginResultHandler pluginResultHandler) {
		super(context, ResourceToolsUtils.getStyle(NPStringFog.decode("")));
		this.setCancelable(false);
		// The presenter's constructor calls setPresenter on this dialog, so iPresenter is set
		// before any click handler can use it. start stores the handler that next and cancel
		// report to.
		new PayPresenter(this).start(pluginResultHandler);
		this.activity = (Activity) context;
		this.supportList = supportList;
		this.mapParams = mapParams;
		initpayMethodAndImageMap();
		initView();
	}

	private void initView() {
		setContentView(activity.getResources().getIdentifier(NPStringFog.decode(""), "", getContext().getPackageName()));
		button = (Button) findViewById(ResourseId.getId(getContext().getPackageName(), NPStringFog.decode("")));
		close = (ImageView) findViewById(ResourseId.getId(getContext().getPackageName(), NPStringFog.decode("")));
		listView = (ListView) findViewById(ResourseId.getId(getContext().getPackageName(), NPStringFog.decode("")));
		textViewName = (TextView) findViewById(ResourseId.getId(getContext().getPackageName(), NPStringFog.decode("")));
		textViewPhone = (TextView) findViewById(ResourseId.getId(getContext().getPackageName(), NPStringFog.decode("")));
		textViewPhone.setOnClickListener(this);
		String statePhone = ResourseId.getString(NPStringFog.decode(""));
		// When the phone string matches the pattern, the tappable phone text is hidden and another
		// view is shown in its place.
		if (Pattern.matches(NPStringFog.decode(""), statePhone)) {
			textViewPhone.setVisibility(View.GONE);
			findViewById(ResourseId.getId(getContext().getPackageName(), NPStringFog.decode(""))).setVisibility(View.VISIBLE);
		}

		textViewName.setText((String) mapParams.get(NPStringFog.decode("")));
		button.setText(ResourseId.getString(NPStringFog.decode("")) + ((String) mapParams.get(NPStringFog.decode(""))));
		button.setOnClickListener(this);
		close.setOnClickListener(this);
		final int size = supportList.size();
		// The adapter sorts supportList in place, and it is the same list object used in the click
		// handler, so row position i indexes the displayed order.
		paymentListAdapter = new PaymentListAdapter(activity, supportList, payMethodAndImageMap);
		listView.setAdapter(paymentListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

				MSLog.d(TAG, NPStringFog.decode("") + i + NPStringFog.decode("") + size);

				// Clearing every flag before setting the clicked one keeps at most one method
				// selected. getSelectidentifier relies on this, since it returns the first
				// selected entry.
				Iterator<ChargeMethod> iterator = supportList.iterator();
				while (iterator.hasNext()) {
					iterator.next().isSelcet = false;
				}
				supportList.get(i).isSelcet = true;


				// Redraws the rows so the check icons follow the new isSelcet flags.
				paymentListAdapter.notifyDataSetChanged();
			}
 		});
	}

	private void initpayMethodAndImageMap() {
		payMethodAndImageMap.put(NPStringFog.decode(""), "");
		payMethodAndImageMap.put(NPStringFog.decode(""), "");
		payMethodAndImageMap.put(NPStringFog.decode(""), "");
	}

	@Override
	public void clickNext() {
	}

	@Override
	public void showLoadingBar() {
		LoadingDialogUtil.getInstance().showLoadingBar(activity);
	}

	@Override
	public void closeLoadingBar() {
		LoadingDialogUtil.getInstance().closeLoadingBar();
	}

	@Override
	public void showTips(String tips) {
		Toast.makeText(activity, tips, Toast.LENGTH_LONG).show();
	}

	@Override
	public void closeDialog() {
		this.dismiss();
	}

	@Override
	public Context getByContext() {
		return activity;
	}

	@Override
	public void setPresenter(IPayContract.IPayPresenter presenter) {
		this.iPresenter = presenter;
	}

	@JHPayReport(eventId = "")
	private void showExitDialog(){
		exitDialog = new ExitDialog(getContext());
		// On this dialog's confirm button only the exit dialog closes and the pay dialog stays
		// open. The cancel button closes the pay dialog too and reports a cancel.
		exitDialog.setListener(new ExitDialog.ExitListener() {
			@Override
			public void onExitOK() {
				MSLog.d(TAG, NPStringFog.decode(""));
				// 不需要处理功能
			}

			@Override
			public void onExitCancel() {
				MSLog.d(TAG, NPStringFog.decode(""));
				dismiss();
				iPresenter.cancel();
			}
		});
	}

	/**
	 * 防暴力点击
	 *
	 * @param time 点击间隔时间
	 * @return 点击状态
	 */
	public boolean isFastClick(long time) {
		// Example: after an accepted click at t=1000, a click at t=2000 gives 1000 < 1500 and is
		// ignored without moving lastClickTime. A click at t=2600 gives 1600 and is accepted.
		long currentTime = System.currentTimeMillis();
		long timeD = currentTime - lastClickTime;
		if (timeD < time) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (button.getId() == id) {
			if (isFastClick(1500)) {
				return;
			}
			String selectPayMethod = paymentListAdapter.getSelectidentifier();
			MSLog.d(TAG, NPStringFog.decode("") + selectPayMethod);
			// The result is reported to the handler before the dialog closes. If no method is
			// selected, this passes the adapter's default string.
			iPresenter.next(selectPayMethod);
			dismiss();
		}
		if (textViewPhone.getId() == id) {

			PhoneUtils.dial(NPStringFog.decode(""));
		}
		// The three id checks are independent ifs, so each view id triggers only its own branch.
		if (close.getId() == id) {
			showExitDialog();
		}
	}
}
