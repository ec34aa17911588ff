/*
 * Result callbacks: an untyped list of data on success, and a code and message on failure.
 */
package com.uu.gsd.sdk.listener;

import java.util.ArrayList;

public interface GsdResponeListener {
	void onSuccess(ArrayList datas);

	void onFailed(int code, String message);
}
