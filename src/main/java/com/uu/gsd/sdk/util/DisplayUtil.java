/*
 * Most public methods are aliases that forward to one implementation each: dip2px with a context
 * for context sizes, dp2px without one for system-display sizes, loadBitmap for decoding and
 * pickImage for the album. Context versions use that context's density; the float-only versions
 * use the system resources.
 */
package com.uu.gsd.sdk.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

/**
 * Sizes in dp and sp, image files, and the album, file and crop pickers.
 * The album answers with request code 7, the file picker with 4, the crop with 6.
 */
public class DisplayUtil {
	private static final int REQUEST_ALBUM = 7;
	private static final int REQUEST_FILE = 4;
	private static final int REQUEST_CROP = 6;

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest, e.g. 10dp at density 1.5 is 15, and 3dp at
		// 1.5 is 4.5 plus 0.5, giving 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static float dpToPxFloat(Context context, float dp) {
		// No rounding here, e.g. 3dp at density 1.5 gives 4.5.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/** dp in pixels of the system's display. */
	public static int dp2px(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(float dp) {
		return dp2px(dp);
	}

	public static int dp(float dp) {
		return dp2px(dp);
	}

	public static int sp2px(float sp) {
		// scaledDensity follows the user's font size setting, so sp sizes grow with it, e.g. 14sp
		// at 3.0 gives 42.
		return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int getDimenPx(Context context, String dimenName) {
		// The dimension is found by resource name through MR; getDimensionPixelSize rounds to a
		// whole pixel.
		return context.getResources().getDimensionPixelSize(MR.getIdByDimenName(context, dimenName));
	}

	public static Bitmap loadBitmap(String path) {
		// Decoding is capped by BitmapUtils.maxBitmapSize.
		return BitmapUtils.decodeSampledBitmap(path, BitmapUtils.maxBitmapSize);
	}

	public static Bitmap decodeBitmapFile(String path) {
		return loadBitmap(path);
	}

	public static Bitmap decodeBitmap(String path) {
		return loadBitmap(path);
	}

	/** A new name for an image file, unique by time. */
	public static String createImageFileName() {
		// The millisecond time is the unique part, so two names made in the same millisecond are
		// equal.
		return System.currentTimeMillis() + NPStringFog.decode("");
	}

	public static String newImageFileName() {
		return createImageFileName();
	}

	private static Intent albumIntent() {
		// ACTION_PICK on the external images uri lists the album's images.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType(NPStringFog.decode(""));
		return intent;
	}

	public static void pickImage(Fragment fragment) {
		fragment.startActivityForResult(albumIntent(), REQUEST_ALBUM);
	}

	public static void pickImage(Activity activity) {
		activity.startActivityForResult(albumIntent(), REQUEST_ALBUM);
	}

	public static void openAlbum(Fragment fragment) {
		pickImage(fragment);
	}

	public static void selectImage(Fragment fragment) {
		pickImage(fragment);
	}

	public static void openPhotoPicker(Fragment fragment) {
		pickImage(fragment);
	}

	public static void openImagePicker(Fragment fragment) {
		pickImage(fragment);
	}

	public static void openFilePicker(Fragment fragment) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(NPStringFog.decode(""));
		// CATEGORY_OPENABLE limits results to content that can be opened as a stream.
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		fragment.startActivityForResult(intent, REQUEST_FILE);
	}

	private static Intent cropIntent(Uri source, Uri output) {
		Intent intent = new Intent(NPStringFog.decode(""));
		intent.setDataAndType(source, NPStringFog.decode(""));
		// EXTRA_OUTPUT names the uri the cropper writes the result to, so the caller reads the
		// output uri.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		return intent;
	}

	/** Asks for the picked image cropped into the output file. */
	public static void cropImage(Uri source, Fragment fragment, Uri output) {
		fragment.startActivityForResult(cropIntent(source, output), REQUEST_CROP);
	}

	public static void cropImage(Uri source, Activity activity, Uri output) {
		activity.startActivityForResult(cropIntent(source, output), REQUEST_CROP);
	}
}
