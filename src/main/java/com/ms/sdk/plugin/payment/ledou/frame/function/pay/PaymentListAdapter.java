/*
 * Feeds the list of charge methods to a ListView and decides which one starts out selected. The
 * constructor picks the initial selection from a saved identifier in BasicConfig, or from a fixed
 * default when there are several methods, or from the single method. It then sorts the caller's
 * list in place so that selected entries come first. getView draws each row's name, its icon
 * looked up through payMethodAndImageMap, and a check icon that follows isSelcet.
 * getSelectidentifier returns the identifier the pay button sends.
 */
package com.ms.sdk.plugin.payment.ledou.frame.function.pay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.payment.ledou.frame.bean.ChargeMethod;
import com.ms.sdk.plugin.payment.ledou.utilities.utils.BasicConfig;
import com.ms.sdk.plugin.payment.ledou.utilities.utils.ResourseId;
import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import obfuse.NPStringFog;

public class PaymentListAdapter extends BaseAdapter {
	private List<ChargeMethod> adapterPayList = null;
	private static final String TAG = "";
	private Context context;
	private PaymentItem item;
	private HashMap<String, String> payMethodAndImageMap;

	public PaymentListAdapter(Context context, ArrayList<ChargeMethod> payList, HashMap<String, String> payMethodAndImageMap) {
		super();

		this.adapterPayList = payList;
		this.context = context;
		this.payMethodAndImageMap = payMethodAndImageMap;

		// A previously saved pay identifier, if any, decides which method is preselected.
		String payMethodTag = BasicConfig.getString(NPStringFog.decode(""));

		MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + payMethodTag);


		if (payMethodTag != null && !payMethodTag.equals(NPStringFog.decode(""))) {
			// 加载用户首先选择的支付方式
			Iterator<ChargeMethod> iteratorTagSaveChargeMethod = adapterPayList.iterator();
			while (iteratorTagSaveChargeMethod.hasNext()) {
				ChargeMethod next = iteratorTagSaveChargeMethod.next();

				// Every entry whose payIdentify equals the saved tag is selected and all others
				// are cleared. If none match, nothing is selected and getSelectidentifier returns
				// its default.
				if (next.payIdentify.equals(payMethodTag)) {
					next.isSelcet = true;
					continue;
				}
				next.isSelcet = false;

			}
		} else {
			/**
			 * 首次使用默认的支付方式
			 */
			if (adapterPayList.size() > 1) {
				// With two or more methods and no saved tag, only entries matching the fixed
				// default identifier are selected.
				Iterator<ChargeMethod> iteratorTagDefault = adapterPayList.iterator();
				while (iteratorTagDefault.hasNext()) {
					ChargeMethod next = iteratorTagDefault.next();

					if (next.payIdentify.equals(NPStringFog.decode(""))) {
						next.isSelcet = true;
						continue;
					}
					next.isSelcet = false;
				}
			} else {
				/**
				 * 仅仅支持一种支付方式，那么 默认：那么该支付方式的 selet 为 true
				 */
				Iterator<ChargeMethod> iteratorTagAll = adapterPayList.iterator();
				// Reached with one method or none, so the single method, if present, becomes
				// selected.
				while (iteratorTagAll.hasNext()) {
					ChargeMethod next = iteratorTagAll.next();

					next.isSelcet = true;
				}
			}
		}

		// 选中的充值方式排在前面
		Collections.sort(payList, new ComparatorValues());
	}

	/**
	 * Sorting with this comparator moves selected methods ahead of unselected ones.
	 */
	public class ComparatorValues implements Comparator<ChargeMethod> {
		@Override
		public int compare(ChargeMethod o1, ChargeMethod o2) {
			int result = 0;

			boolean b = o1.isSelcet;
			// 选中的返回 -1，否则返回 1
			if (!(b ^ !o1.isSelcet)) {
				result = 0;
			} else {
				result = b ? -1 : 1;
			}

			return result;
		}
	}

	@Override
	public int getCount() {
		return adapterPayList.size();
	}

	@Override
	public Object getItem(int position) {
		return adapterPayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Holder pattern: a new row is inflated only when the ListView offers no recycled view. A
		// recycled view carries its PaymentItem in its tag, so the findViewById lookups run once
		// per row view.
		if (view == null) {
			item = new PaymentItem();
			view = View.inflate(context, ResourseId.getLayoutId(context.getPackageName(), NPStringFog.decode("")), null);
			// Fixes each row at 60 dp high, converted to pixels for the current screen density.
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(60)));
			if (view != null) {
				item.payItem_icon = (ImageView) view.findViewById(ResourseId.getId(context.getPackageName(), NPStringFog.decode("")));
				item.payItem_name = (TextView) view.findViewById(ResourseId.getId(context.getPackageName(), NPStringFog.decode("")));
				item.payItem_check_icon = (ImageView) view.findViewById(ResourseId.getId(context.getPackageName(), NPStringFog.decode("")));
				view.setTag(item);
			}
		} else {
			item = (PaymentItem) view.getTag();
		}

		ChargeMethod isSelcetchargeMethod = adapterPayList.get(position);

		// Set on every bind, because a recycled row may still show the previous item's check
		// state.
		if (isSelcetchargeMethod.isSelcet) {
			item.payItem_check_icon.setSelected(true);
		} else {
			item.payItem_check_icon.setSelected(false);
		}

		if (adapterPayList != null && adapterPayList.size() > 0) {
			try {
				ChargeMethod chargeMethod = adapterPayList.get(position);
				if (chargeMethod != null) {
					// The icon resource name comes from payMethodAndImageMap keyed by payIdentify.
					// Any exception in this lookup is caught below, so the row is returned with
					// whatever icon and name it already had.
					item.payItem_icon.setImageResource(ResourseId.getMipmapId(context.getPackageName(), payMethodAndImageMap.get(chargeMethod.payIdentify)));
					item.payItem_name.setText(chargeMethod.name);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			MSLog.d(NPStringFog.decode(""), "");
		}
		return view;
	}

	public String getSelectidentifier() {
		String selectIdentifier = NPStringFog.decode("");
		// Returns the first selected method's identifier in list order, or the default string when
		// none is selected.
		for (int i = 0; i < adapterPayList.size(); i++) {
			if (adapterPayList.get(i).isSelcet) {
				selectIdentifier = adapterPayList.get(i).payIdentify;
				break;
			}
		}
		return selectIdentifier;
	}

	/**
	 * Holds the views found in one row layout, so a recycled row can be rebound without looking
	 * them up again.
	 */
	public final class PaymentItem {
		public ImageView payItem_icon;
		public ImageView payItem_check_icon;
		public TextView payItem_name;
	}
}
