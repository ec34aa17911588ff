/*
 * Process-wide holder of the community's settings: public static flags and a lazily created
 * instance that stores the application context and whether the player entered as a guest. init
 * must run before getApplicationContext is used, since it returns null until then.
 */
package com.uu.gsd.sdk;

import android.content.Context;

import obfuse.NPStringFog;

/**
 * The community's platform: the application context it runs in and the settings read from its config.
 */
public class GsdSdkPlatform {
	public static final String GSD_SDK_VERSION = NPStringFog.decode("");

	public static String FORUM_ID;
	public static boolean IS_TEST_ENGLISH_VERSION;
	public static int platform;
	public static boolean isTestOnline;
	public static boolean IS_NEED_INIT_USER_INFO;

	private static GsdSdkPlatform instance;

	public boolean isSandBoxEnv;
	public boolean isNeedCapture;
	private boolean debugEnv;
	private boolean casual;
	private String captureFilePath;
	private Context applicationContext;

	public static GsdSdkPlatform getInstance() {
		// Created on first use; every later call returns the same object.
		if (instance == null) {
			instance = new GsdSdkPlatform();
		}
		return instance;
	}

	/** Enters the community from the game: a guest plays it as a casual (trial) player. */
	public final void init(Context context, boolean isGuest) {
		// Only the application context is kept, so an activity passed in is not held.
		this.applicationContext = context.getApplicationContext();
		// A guest becomes a casual player, which isCasualPlatform then reports.
		this.casual = isGuest;
	}

	public final Context getApplicationContext() {
		return applicationContext;
	}

	public final boolean isCasualPlatform() {
		return casual;
	}

	public final boolean isDebugEnv() {
		return debugEnv;
	}

	public final String getCaptureFilePath() {
		return captureFilePath;
	}
}
