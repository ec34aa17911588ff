/*
 * Turns the pay dialog's choices into PluginResult callbacks. next saves the chosen pay identifier
 * with BasicConfig and reports OK with that identifier, and cancel reports CANCEL. The constructor
 * registers itself with the view. start must be called before next or cancel, because both use the
 * handler it stores.
 */
package com.ms.sdk.plugin.payment.ledou.frame.function.pay;

import com.ms.sdk.plugin.payment.ledou.utilities.plugin.PluginResult;
import com.ms.sdk.plugin.payment.ledou.utilities.plugin.PluginResultHandler;
import com.ms.sdk.plugin.payment.ledou.utilities.utils.BasicConfig;

import obfuse.NPStringFog;

public class PayPresenter implements IPayContract.IPayPresenter {

	private static final String TAG = "";
	private IPayContract.IPayView iView;
	private PluginResultHandler handler;

	public PayPresenter(IPayContract.IPayView iView) {
		this.iView = iView;
		iView.setPresenter(this);
	}

	@Override
	public void next(String payMthodTag) {
		// Stored before the OK callback, so the choice is already saved when the handler runs.
		BasicConfig.putString(NPStringFog.decode(""), payMthodTag);
		handler.onHandlePluginResult(new PluginResult(PluginResult.Status.OK, payMthodTag));
	}

	@Override
	public void cancel() {
		handler.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL, NPStringFog.decode("")));
	}

	@Override
	public void start(PluginResultHandler pluginResultHandler) {
		this.handler = pluginResultHandler;
	}
}
