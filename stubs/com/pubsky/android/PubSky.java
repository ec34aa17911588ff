/*
 * Stand-in for the PubSky account, share and real-name service that the community signs in, shares and
 * checks real names through. The service itself can't be had: this stand-in has no account signed in,
 * so every request and share answers "not signed in" and the real-name checks fail.
 */
package com.pubsky.android;

import android.app.Activity;

import com.skynet.android.Skynet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PubSky {
	/** The answer code of a call made with no account signed in. */
	public static final int NOT_SIGNED_IN = -1;
	private static final String NOT_SIGNED_IN_MESSAGE = "not signed in";

	public interface IxlavikCallback {
		void onReslut(int code, String message);
	}

	public abstract static class CallBack {
		public abstract void onSucceeded();

		public abstract void onFailed(String message);

		public abstract void onCancle(String message);
	}

	public static final class QQShareMessage {
		public int shareTo;
		public int msgType;
		public String msgAppName;
		public String msgTargetUrl;
		public String msgSummary;
		public String msgTitle;
		public byte[] msgImage;
	}

	public static final class WeixinMessage {
		public String msgTitle;
		public String fieldText;
		public String msgDescription;
		public String webUrl;
		public int msgType;
		public int msgShareType;
		public byte[] image;
	}

	public static void post(String url, HashMap<String, Object> params, IxlavikCallback callback) {
		callback.onReslut(NOT_SIGNED_IN, NOT_SIGNED_IN_MESSAGE);
	}

	public static void get(String url, HashMap<String, Object> params, IxlavikCallback callback) {
		callback.onReslut(NOT_SIGNED_IN, NOT_SIGNED_IN_MESSAGE);
	}

	/** The accounts signed in on this device: none. */
	public static List<String> getAccountList() {
		return new ArrayList<String>();
	}

	public static void sendQQShareMessage(Activity activity, QQShareMessage message, IxlavikCallback callback) {
		callback.onReslut(NOT_SIGNED_IN, NOT_SIGNED_IN_MESSAGE);
	}

	public static void sendWeixinMessage(Activity activity, WeixinMessage message, IxlavikCallback callback) {
		callback.onReslut(NOT_SIGNED_IN, NOT_SIGNED_IN_MESSAGE);
	}

	public static void isAuthentication(Skynet.ActivationListener listener) {
		listener.onFail(NOT_SIGNED_IN_MESSAGE);
	}

	public static void showAuthentication(String name, String idCard, CallBack callback) {
		callback.onFailed(NOT_SIGNED_IN_MESSAGE);
	}
}
