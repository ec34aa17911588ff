/*
 * Sends achievement requests through ApiClient.post, using one shared instance built on the
 * application context.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;

import obfuse.NPStringFog;

/** The requests of a player's achievements. */
public class AchievementApiClient {
	private static AchievementApiClient instance;
	private Context context;

	private AchievementApiClient(Context context) {
		this.context = context;
	}

	public static AchievementApiClient getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context means the shared instance never holds an activity.
			instance = new AchievementApiClient(context.getApplicationContext());
		}
		return instance;
	}

	public final void getAchievements(Object tag, String userId, ApiCallback callback) {
		// The user id is the only value posted, with the caller's tag passed through.
		ApiClient.post(context, tag, callback, userId);
	}

	public final void receiveAchievement(Object tag, String achievementId, ApiCallback callback) {
		ApiClient.post(context, tag, callback, achievementId);
	}
}
