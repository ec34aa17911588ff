/*
 * Click handler that opens ExchangeRecordFragment through MallFragment.openExchangeRecord, then
 * reports custom event 15 with no extra data.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class MallRecordClickListener implements View.OnClickListener{

	private MallFragment fragment;

	MallRecordClickListener(MallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MallFragment.openExchangeRecord(fragment);
		GsdSdkHelper.reportCustomEvent(15, null);
	}
}
