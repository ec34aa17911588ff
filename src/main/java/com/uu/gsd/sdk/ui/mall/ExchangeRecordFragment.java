/*
 * Lists exchange records in a RefreshListView. The first onCreateView inflates the layout,
 * attaches an ExchangeRecordAdapter and an item click listener, shows loading, and requests page
 * pageIndex with 20 items through ExchangeRecordCallback.
 */
package com.uu.gsd.sdk.ui.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.ExchangeRecordAdapter;
import com.uu.gsd.sdk.client.ApiRequests;
import com.uu.gsd.sdk.view.RefreshListView;

import obfuse.NPStringFog;

public class ExchangeRecordFragment extends BaseFragment {

	RefreshListView recordListView;
	ExchangeRecordAdapter recordAdapter;

	/**
	 * Page number for the request, starting at 1; nothing in this class changes it.
	 */
	int pageIndex = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);

			TextView title = (TextView) findView(NPStringFog.decode(""));
			title.setText(MR.getStringByName(context, NPStringFog.decode("")));
			findView(NPStringFog.decode("")).setOnClickListener(new ExchangeRecordBackListener(this));

			recordListView = (RefreshListView) findView(NPStringFog.decode(""));
			recordAdapter = new ExchangeRecordAdapter(context, MR.getIdByLayoutName(context,
					NPStringFog.decode("")));
			recordListView.setAdapter(recordAdapter);
			recordListView.setOnItemClickListener(new ExchangeRecordItemClickListener(this));

			// The request sits inside the contentView null check, so a recreated view does not
			// request again.
			showLoading();
			ApiRequests.getInstance(context).requestWithType(this, pageIndex, 20,
					new ExchangeRecordCallback(this, context));
		}
		return contentView;
	}

}
