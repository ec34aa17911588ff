/*
 * Builds external-storage path strings once when the class loads, and tests whether a path string
 * contains either of two fixed substrings.
 */
package com.uu.gsd.sdk.ui.chat.storage;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import obfuse.NPStringFog;

public final class StoragePaths
{
	public static String separatorPath = File.separator + NPStringFog.decode("")  + File.separator;

	/**
	 * Resolved once at class load, so later changes to the storage root are not picked up.
	 */
	public static String externalDir = Environment.getExternalStorageDirectory() + NPStringFog.decode("") ;

	public static String fileDir;

	static
	{
		// The first path is where received files go; the second is built but never stored
		fileDir = new StringBuilder().append(Environment.getExternalStorageDirectory())
				.append(NPStringFog.decode("")).toString();
		new StringBuilder().append(Environment.getExternalStorageDirectory())
				.append(NPStringFog.decode(""));
	}

	public static boolean isStoragePath(String path)
	{
		// Null or empty input returns false before either contains check runs.
		if(TextUtils.isEmpty(path)){ return false; }
		if(path.contains(NPStringFog.decode("")) || path.contains(NPStringFog.decode(""))) return true;
		return false;
	}

}
