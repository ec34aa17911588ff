/*
 * Handles the reply to an exchange request from ExchangeFragment by its response code. 1 shows the
 * confirm dialog and reports two item flows, 4005 shows ConfirmDialog2, and any other code toasts
 * the message the server sent.
 */
package com.uu.gsd.sdk.ui.mall;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONObject;

final class ExchangeSubmitCallback implements ApiCallback{

	final ExchangeFragment fragment;
	
	ExchangeSubmitCallback(ExchangeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onDataFinish(JSONObject response) {
		fragment.dismissLoading();
		
		// The loading view was hidden first, so it goes away whichever branch runs.
		if (response.optInt(NPStringFog.decode("")) == 1) {
			ExchangeConfirmDialog dialog = new ExchangeConfirmDialog(
					fragment.context, fragment.product);
			dialog.setOnConfirmListener(new ExchangeRecordOpenListener(this));
			dialog.show();
			GsdSdkHelper.reportItemFlow(fragment.product.productId, fragment.quantity, 1, 0);
			// The second flow uses id -99999 and the quantity times the price cast to int; for
			// example 3 items at 20 report 60.
			GsdSdkHelper.reportItemFlow(-99999, fragment.quantity * (int)fragment.product.price, 1, 1);
		} else if(response.optInt(NPStringFog.decode("")) == 4005) {
			ConfirmDialog2 dialog2 = new ConfirmDialog2(
					fragment.context);
			dialog2.setOnConfirmListener(new PointTaskOpenListener(this));
			dialog2.show();
		}else {
			String error = response.optString(NPStringFog.decode(""));
			ToastUtil.ToastShort(fragment.context, error);
		}
	}

	@Override
	public void onError(int error, String hint) {
		// On error only the loading view is hidden; no message is shown.
		fragment.dismissLoading();
	}
	
}
