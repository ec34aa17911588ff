/*
 * Mall screen that lists products in two groups, limited and regular, through one
 * MallProductAdapter. The view is inflated once and reused. onActivityCreated shows loading and
 * fires a request handled by AddressRequestListener, while each onPageShown requests the product
 * list for the current page with a ProductListRequestListener. splitProducts fills the two lists
 * the adapter was built on, and the static open methods push record, point and exchange screens
 * for the click listeners wired in onCreateView.
 */
package com.uu.gsd.sdk.ui.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.MallProductAdapter;
import com.uu.gsd.sdk.client.ApiRequests;
import com.uu.gsd.sdk.data.MallProduct;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class MallFragment extends BaseFragment {

	List allProducts = new ArrayList();
	MallProductAdapter adapter;
	int page = 1;
	List regularProducts = new ArrayList();
	List limitedProducts = new ArrayList();
	RefreshListView refreshListView;
	TextView titleView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates and wires the view; later calls return the same
		// contentView, so listeners are not attached twice.
		if (contentView == null) {
			contentView = inflater.inflate(MR.getIdByLayoutName(context,
					NPStringFog.decode("")), container, false);
			titleView = (TextView) findView(NPStringFog.decode(""));
			refreshListView = (RefreshListView) findView(NPStringFog.decode(""));
			((TextView)findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));
			((TextView)findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));
			((ImageView)findView(NPStringFog.decode(""))).setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
			findView(NPStringFog.decode("")).setOnClickListener(new MallRefreshClickListener(this));
			findView(NPStringFog.decode("")).setOnClickListener(new MallPointTaskClickListener(this));
			// The adapter receives the same two list objects that splitProducts appends to.
			adapter = new MallProductAdapter(limitedProducts, regularProducts,
					context);

			refreshListView.setAdapter(adapter);
			findView(NPStringFog.decode("")).setOnClickListener(new MallRecordClickListener(this));
			findView(NPStringFog.decode("")).setOnClickListener(new MallMyPointClickListener(this));
			adapter.setListener(new MallProductClickListener(this));
			refreshListView.setOnRefreshListener(new MallRefreshListener(this));
			
		}
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showLoading();
		ApiRequests.getInstance(context).requestSimple(this,
				new AddressRequestListener(this));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			onPageHidden();
		}
	}

	final void ensureLoadingHelper() {
		// Sends the current page field; nothing in this class changes it from 1.
		ApiRequests.getInstance(context).requestWithIds(this, page, 10000, new ProductListRequestListener(this, context));
	}
	
	@Override
	public final void onPageShown() {
		super.onPageShown();
		ensureLoadingHelper();
	}

	static void openExchangeRecord(MallFragment fragment) {
		fragment.addFragment(new ExchangeRecordFragment());
	}

	static void openMyPoint(MallFragment fragment) {
		fragment.addFragment(new MyPointFragment());
	}

	static void openProduct(MallFragment fragment, MallProduct product) {
		// Blocks the exchange with a toast when sales is zero, or when a discounted product has a
		// minCount of zero. For example, sales 3, discount 5, minCount 0 shows the toast, while
		// sales 3, discount 0 opens the exchange screen.
		if (product.sales == 0 || (product.discount > 0 && product.minCount == 0)) {
			ToastUtil.ToastShort(fragment.context,
					MR.getStringByName(fragment.context, NPStringFog.decode("")));
		} else {
			ExchangeFragment exchangeFragment = new ExchangeFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable(NPStringFog.decode(""), product);
			exchangeFragment.setArguments(bundle);
			fragment.addFragment(exchangeFragment);
		}
	}

	// Products with a positive discount go to the limited list, the rest to the regular list.
	static void splitProducts(MallFragment fragment, List list) {
		// Appends without clearing, so splitting the same list twice puts each product in its
		// group twice.
		for (int i = 0; i < list.size(); i++) {
			if (((MallProduct) list.get(i)).discount > 0) {
				fragment.limitedProducts.add(list.get(i));
			} else {
				fragment.regularProducts.add(list.get(i));
			}
		}
	}

}
