package com.uu.gsd.sdk.ui.chat.storage;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import obfuse.NPStringFog;

public final class StoragePaths
{
	public static String separatorPath = File.separator + NPStringFog.decode("")  + File.separator;

	public static String externalDir = Environment.getExternalStorageDirectory() + NPStringFog.decode("") ;

	static
	{
		// These paths are built but never stored
		new StringBuilder().append(Environment.getExternalStorageDirectory())
				.append(NPStringFog.decode(""));
		new StringBuilder().append(Environment.getExternalStorageDirectory())
				.append(NPStringFog.decode(""));
	}

	public static boolean isStoragePath(String path)
	{
		if(TextUtils.isEmpty(path)){ return false; }
		if(path.contains(NPStringFog.decode("")) || path.contains(NPStringFog.decode(""))) return true;
		return false;
	}

}
