/*
 * Sends customer-service requests through the same form post as ApiClient, with one shared
 * instance on the application context. Most methods take untyped values and pass them on in
 * argument order, so each caller must supply the order its request expects. Image uploads are the
 * exception: they read each file, encode it with Base64ImageEncoder and post the encoded texts
 * themselves.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;
import android.graphics.Bitmap;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.util.Base64ImageEncoder;
import com.uu.gsd.sdk.util.ServerUrls;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import obfuse.NPStringFog;

/**
 * The requests of customer service: questions, their answers and evaluations, suggestions and
 * uploads of their images. Each request posts its values with the user's token.
 */
public class ApiClient3 {
	private static ApiClient3 instance;
	private Context context;

	private ApiClient3(Context context) {
		this.context = context;
	}

	public static ApiClient3 getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClient3(context.getApplicationContext());
		}
		return instance;
	}

	/** Posts the files, each as a Base64 text, to the server. */
	public final void uploadImages(List files, ApiCallback callback) {
		// Filled before any network work, so a file that cannot be read stops the whole upload
		// with nothing sent.
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// Each list element must be a File; any other type throws ClassCastException, which is
			// caught below like a read failure.
			for (Object file : files) {
				params.put(NPStringFog.decode(""), Base64ImageEncoder.encodeFileToBase64(((File) file).getAbsolutePath()));
			}
		} catch (Exception e) {
			// Reported at once on the calling thread with code -1 and the exception text; the
			// callback is not called again for this upload.
			callback.onError(-1, e.toString());
			return;
		}
		// With an empty list, only the session value is sent.
		params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
		// Uses a fixed tag, so callers cannot tag uploads themselves.
		ApiClient2.postForm(NPStringFog.decode(""), context, ServerUrls.bbsFullUrlAlt, params, callback);
	}

	public final void uploadFiles(List files, ApiCallback callback) {
		// Same request as uploadImages, with no other handling of the files.
		uploadImages(files, callback);
	}

	public final void commitChargeQuestion(Object tag, Object v1, Object v2, Object v3, Object v4, Object v5, Object v6, Object v7, Object v8, Object v9, Object v10, ApiCallback callback) {
		// Ten values posted in argument order; a null one becomes the text null.
		ApiClient.post(context, tag, callback, v1, v2, v3, v4, v5, v6, v7, v8, v9, v10);
	}

	public final void evaluateQuestion(Object tag, Object v1, Object v2, Object v3, Object v4, Object v5, ApiCallback callback) {
		// Five values in order, the same shape as submitEvaluation and submitFeedback below.
		ApiClient.post(context, tag, callback, v1, v2, v3, v4, v5);
	}

	public final void getGameList(Object tag, ApiCallback callback) {
		// No values: only the session value goes with the request.
		ApiClient.post(context, tag, callback);
	}

	public final void getHotQuestion(Object tag, Object v1, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1);
	}

	public final void getQuestionDetail(Object tag, Object v1, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1);
	}

	public final void getQuestionList(Object tag, Object v1, Object v2, Object v3, ApiCallback callback) {
		// Three values in argument order.
		ApiClient.post(context, tag, callback, v1, v2, v3);
	}

	public final void getTopicPraiseList(Object tag, Object v1, Object v2, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1, v2);
	}

	public final void loadConfig(Object tag, ApiCallback callback) {
		ApiClient.post(context, tag, callback);
	}

	public final void loadHelpPage(Object tag, ApiCallback callback) {
		ApiClient.post(context, tag, callback);
	}

	public final void loadHotQuestionDetail(Object tag, Object v1, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1);
	}

	public final void loadHotQuestions(Object tag, ApiCallback callback) {
		ApiClient.post(context, tag, callback);
	}

	public final void loadList(Object tag, Object v1, Object v2, Object v3, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1, v2, v3);
	}

	public final void loadMainData(Object tag, ApiCallback callback) {
		ApiClient.post(context, tag, callback);
	}

	public final void loadSuggestDetail(Object tag, Object v1, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1);
	}

	public final void loadSuggestList(Object tag, Object v1, Object v2, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1, v2);
	}

	public final void loadSuggestions(Object tag, Object v1, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1);
	}

	public final void queryQuestions(Object tag, Object v1, Object v2, Object v3, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1, v2, v3);
	}

	public final void replySuggest(Object tag, Object v1, Object v2, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1, v2);
	}

	public final void requestSuggestList(Object tag, Object v1, Object v2, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1, v2);
	}

	public final void requestTweenTypes(Object tag, ApiCallback callback) {
		ApiClient.post(context, tag, callback);
	}

	public final void submitEvaluation(Object tag, Object v1, Object v2, Object v3, Object v4, Object v5, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1, v2, v3, v4, v5);
	}

	public final void submitFeedback(Object tag, Object v1, Object v2, Object v3, Object v4, Object v5, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1, v2, v3, v4, v5);
	}

	public final void submitGameQuestion(Object tag, Object v1, Object v2, Object v3, Object v4, Object v5, Object v6, Object v7, Object v8, ApiCallback callback) {
		// Eight-value form; the overload below adds a ninth value at the end.
		ApiClient.post(context, tag, callback, v1, v2, v3, v4, v5, v6, v7, v8);
	}

	public final void submitGameQuestion(Object tag, Object v1, Object v2, Object v3, Object v4, Object v5, Object v6, Object v7, Object v8, Object v9, ApiCallback callback) {
		// Nine values, otherwise the same post.
		ApiClient.post(context, tag, callback, v1, v2, v3, v4, v5, v6, v7, v8, v9);
	}

	public final void submitPhone(Object tag, Object v1, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1);
	}

	public final void submitQuestionFeedback(Object tag, Object v1, Object v2, Object v3, Object v4, Object v5, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1, v2, v3, v4, v5);
	}

	public final void submitSuggest(Object tag, Object v1, Object v2, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1, v2);
	}

	public final void submitTween(Object tag, Object v1, Object v2, Object v3, Object v4, Object v5, Object v6, ApiCallback callback) {
		// Six values in argument order.
		ApiClient.post(context, tag, callback, v1, v2, v3, v4, v5, v6);
	}

	public final void updateSuggest(Object tag, Object v1, Object v2, ApiCallback callback) {
		ApiClient.post(context, tag, callback, v1, v2);
	}

	/** The report of a question with the picture of it as a Base64 text. */
	public final void reportQuestion(Object tag, Object v1, Object v2, Object v3, Object v4, Object v5, Object v6, Object v7, Object v8, Object picture, ApiCallback callback) {
		// The picture goes last, after the eight other values.
		ApiClient.post(context, tag, callback, v1, v2, v3, v4, v5, v6, v7, v8,
				picture);
	}

}
