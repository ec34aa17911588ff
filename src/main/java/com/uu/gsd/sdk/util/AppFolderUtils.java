/*
 * Resolves the community's storage folders under the app's external files directory when shared
 * storage is mounted, else under internal files, and creates each folder on first request. A
 * single instance fixes the root at creation from the application context; the static getters
 * reach it through the platform's application context. Also deletes files and folders and turns
 * picked content uris into file paths.
 */
package com.uu.gsd.sdk.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.GsdSdkPlatform;

import java.io.File;

import obfuse.NPStringFog;

/**
 * The community's folders for images and files, and file paths of picked content.
 */
public class AppFolderUtils {
	public enum FileType {
		IMAGE, FILE
	}

	private static AppFolderUtils instance;
	private final File root;

	private AppFolderUtils(Context context) {
		// The choice is made once, so storage mounted or removed later does not move the root.
		File base = hasExternalStorage() ? context.getExternalFilesDir(null) : context.getFilesDir();
		root = new File(base, NPStringFog.decode(""));
	}

	public static AppFolderUtils getInstance(Context context) {
		if (instance == null) {
			// Only the application context is kept, so the singleton holds no activity.
			instance = new AppFolderUtils(context.getApplicationContext());
		}
		return instance;
	}

	private static File folder(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** The app folder, with a trailing separator. */
	public final String getFolderPath() {
		return folder(root).getAbsolutePath() + File.separator;
	}

	/** The folder of images, with a trailing separator. */
	public final String getImageDir() {
		return getFolder(FileType.IMAGE).getAbsolutePath() + File.separator;
	}

	public static File getFolder(FileType type) {
		AppFolderUtils utils = getInstance(GsdSdkPlatform.getInstance().getApplicationContext());
		// Subfolders are named by the lower-cased enum name, so IMAGE resolves to root/image and
		// FILE to root/file.
		return folder(new File(utils.root, type.name().toLowerCase()));
	}

	/** A path for a new file of the given name in the folder of files. */
	public static String getFilePath(String name) {
		return new File(getFolder(FileType.FILE), name).getAbsolutePath();
	}

	public static boolean deleteFile(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		// Only regular files are removed; a folder path or a missing file returns false.
		return file.isFile() && file.delete();
	}

	/** Deletes the folder and all in it. */
	public static void deleteFolder(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					// Recursion empties subfolders first, since a directory can be deleted only
					// when it is empty.
					deleteFolder(file);
				} else {
					file.delete();
				}
			}
		}
		dir.delete();
	}

	/** The file path of picked content: the uri's own path for a file, else the media store's record. */
	public static String getPathFromUri(Activity activity, Uri uri) {
		// File uris carry the path directly; any other scheme is looked up through the media
		// store's DATA column.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		return GsdSdkHelper.queryFirstString(activity, uri, MediaStore.MediaColumns.DATA, null, null);
	}

	public static String getAbsolutePath(Activity activity, Uri uri) {
		return getPathFromUri(activity, uri);
	}

	public static boolean hasExternalStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isExternalStorageAvailable() {
		return hasExternalStorage();
	}

}
