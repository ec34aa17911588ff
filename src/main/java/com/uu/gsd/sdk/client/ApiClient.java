/*
 * Builds form posts for the community server: every public method hands its arguments, in order,
 * to post, which turns them into strings, adds the value from SdkSession.getGsdam2 and sends the
 * form to ServerUrls.bbsFullUrlAlt through ApiClient2. One instance on the application context is
 * shared, and the static post is also used by the other clients in this package.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.util.ServerUrls;

import java.util.HashMap;

import obfuse.NPStringFog;

/** The requests of the videos, live streams and articles of the community. */
public class ApiClient {
	private static ApiClient instance;
	private Context context;

	private ApiClient(Context context) {
		this.context = context;
	}

	public static ApiClient getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClient(context.getApplicationContext());
		}
		return instance;
	}

	/** Posts the values with the user's token to the community's server. */
	static void post(Context context, Object tag, ApiCallback callback, Object... values) {
		// A new map on every call; each value is stored as String.valueOf, so numbers become
		// decimal text and null becomes the text null.
		HashMap<String, String> params = new HashMap<String, String>();
		for (Object value : values) {
			params.put(NPStringFog.decode(""), String.valueOf(value));
		}
		// Added after the values and read from SdkSession at the time of the call, so it follows
		// the session as it is when the request is made.
		params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
		// The tag goes with the form, and ApiClient2 delivers the answer to the callback.
		ApiClient2.postForm(tag, context, ServerUrls.bbsFullUrlAlt, params, callback);
	}

	private void post(Object tag, ApiCallback callback, Object... values) {
		// Lets the instance methods post with the application context the shared instance holds.
		post(context, tag, callback, values);
	}

	public final void loadArticleDetail(Object tag, int articleId, ApiCallback callback) {
		// The int id is turned into text by String.valueOf in post.
		post(tag, callback, articleId);
	}

	public final void loadComments(Object tag, String articleId, String page, ApiCallback callback) {
		post(tag, callback, articleId, page);
	}

	public final void submitComment(Object tag, String articleId, String content, ApiCallback callback) {
		post(tag, callback, articleId, content);
	}

	public final void loadVideos(Object tag, String page, ApiCallback callback) {
		post(tag, callback, page);
	}

	public final void requestUserInfo(Object tag, ApiCallback callback) {
		// No values: only the session value is posted.
		post(tag, callback);
	}

	public final void getUploadSign(Object tag, ApiCallback callback) {
		post(tag, callback);
	}

	public final void requestUploadParams(Object tag, ApiCallback callback) {
		post(tag, callback);
	}

	/** Posts the uploaded video (its address and description) of a special page. */
	public final void submit(Object tag, String videoUrl, String description, ApiCallback callback) {
		post(tag, callback, videoUrl, description);
	}

	/** Publishes the uploaded video (its address and title). */
	public final void publish(Object tag, String videoUrl, String title, ApiCallback callback) {
		post(tag, callback, videoUrl, title);
	}

	public final void loadVideoList(Object tag, String params, int categoryId, int sortType, ApiCallback callback) {
		// Category id and sort type are ints, sent after params in this order.
		post(tag, callback, params, categoryId, sortType);
	}

	public final void checkLiveOnline(Object tag, ApiCallback callback) {
		post(tag, callback);
	}

	public final void requestLiveList(Object tag, int page, ApiCallback callback) {
		post(tag, callback, page);
	}

	public final void getVideoDetail(Object tag, String topicId, ApiCallback callback) {
		post(tag, callback, topicId);
	}

	public final void sendVideoRequest(Object tag, String relatedId, ApiCallback callback) {
		post(tag, callback, relatedId);
	}

	public final void requestVideoDetail(Object tag, String videoId, ApiCallback callback) {
		post(tag, callback, videoId);
	}

	public final void requestVideoInfo(Object tag, String videoId, ApiCallback callback) {
		post(tag, callback, videoId);
	}

	public final void requestComments(Object tag, String videoId, String page, ApiCallback callback) {
		post(tag, callback, videoId, page);
	}

	public final void sendComment(Object tag, String videoId, String content, ApiCallback callback) {
		post(tag, callback, videoId, content);
	}

	public final void praiseVideo(Object tag, String videoId, ApiCallback callback) {
		post(tag, callback, videoId);
	}

	public final void vote(String videoId, ApiCallback callback) {
		// Uses one fixed tag instead of a caller's, so every vote request carries the same tag.
		post(NPStringFog.decode(""), callback, videoId);
	}

	public final void sendVideoAction(Object tag, String videoId, ApiCallback callback) {
		post(tag, callback, videoId);
	}
}
