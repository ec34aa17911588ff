/*
 * Static helpers grouped in one class. Permission checks read the platform's application context,
 * while the album readiness check also needs an activity remembered through init or its aliases
 * setContext and register. Network, storage, live and record checks are independent reads of
 * system state; the view helpers act on the list, pager or window passed in.
 */
package com.uu.gsd.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.utils.ValidateUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device and page helpers: digests, network and storage state, permissions, screenshots and pager listeners.
 */
public class HashUtil {
	/**
	 * Holds the last activity passed to init; here it is only tested for null.
	 */
	private static Activity activity;

	/** Hex of the MD5 digest of the bytes. */
	public static String hash(byte[] bytes) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte becomes two lower-case hex digits, high nibble first; masking with 0xf
				// drops the sign bits, so byte -1 gives "ff", and the 16 digest bytes give 32
				// characters.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform provides MD5, so this is not expected; it is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	/** A picked value without its unit (the last character of a picker item). */
	public static String hash(String value) {
		return format(value);
	}

	public static String format(String value) {
		// Drops the last character, e.g. "30s" gives "30"; an empty string throws
		// StringIndexOutOfBoundsException.
		return value.substring(0, value.length() - 1);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager or no active network counts as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected() {
		return isNetworkAvailable(GsdSdkPlatform.getInstance().getApplicationContext());
	}

	public static boolean isDebugMode() {
		return GsdSdkPlatform.getInstance().isDebugEnv();
	}

	/** Live streams need a media stack newer than Android 4.3. */
	public static boolean isLiveSupported() {
		// JELLY_BEAN_MR2 is API 18, so this is true from API 19 up.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2;
	}

	public static boolean isSdCardMounted() {
		return AppFolderUtils.hasExternalStorage();
	}

	/** Remembers the activity that asks for permissions. */
	public static void init(Activity owner) {
		activity = owner;
	}

	public static void setContext(Activity owner) {
		init(owner);
	}

	public static void register(Activity owner) {
		init(owner);
	}

	public static boolean hasPermissions(String[] permissions) {
		Context context = GsdSdkPlatform.getInstance().getApplicationContext();
		for (String permission : permissions) {
			// Stops at the first permission not granted; an empty array returns true.
			if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static void requestPermissions(Activity owner, String[] permissions) {
		// Runtime requests exist from API 23; below that nothing is asked. Request code 0 is what
		// onRequestPermissionsResult receives.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			owner.requestPermissions(permissions, 0);
		}
	}

	public static boolean hasStoragePermission() {
		return hasPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE });
	}

	/** Whether the album can be opened from the remembered activity. */
	public static boolean isReady() {
		return activity != null && hasStoragePermission();
	}

	public static boolean canPickAvatar() {
		return isReady();
	}

	public static boolean canRecord() {
		return hasPermissions(new String[] { Manifest.permission.RECORD_AUDIO });
	}

	public static boolean isRecordSupported() {
		// FEATURE_CAMERA_ANY is true for any camera, front, back or external.
		return GsdSdkPlatform.getInstance().getApplicationContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
	}

	public static boolean isRecordAvailable() {
		return hasPermissions(new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO });
	}

	public static boolean isClickAllowed() {
		// Negates ValidateUtil.isFastClick, so a click counted as too fast returns false.
		return !ValidateUtil.isFastClick();
	}

	/** What the activity shows now, or null where its window has no view yet. */
	public static Bitmap screenshot(Activity owner) {
		View view = owner.getWindow().getDecorView();
		// Before layout the decor view has zero size and createBitmap would throw, so null is
		// returned instead.
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(bitmap));
		return bitmap;
	}

	/** Hides the button while the list is dragged and shows it again when the finger lifts. */
	public static View.OnTouchListener createTouchListener(final AbsListView listView, final View button) {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_MOVE) {
					button.setVisibility(View.GONE);
				} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					button.setVisibility(View.VISIBLE);
				}
				// Returning false lets the list still handle the touch, so scrolling works while
				// the button hides.
				return false;
			}
		};
	}

	/** Makes the list as tall as all its rows, for a list inside a scrolling page. */
	public static void fixListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
			// height.
			row.measure(0, 0);
			height += row.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, e.g. three rows of 40px with a 2px divider give 120 plus
		// 2 times 2, which is 124; an empty adapter gives 0.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static void setOnPageChangeListener(ViewPager pager, ViewPager.OnPageChangeListener listener) {
		// addOnPageChangeListener adds rather than replaces, so each call keeps the earlier
		// listeners.
		pager.addOnPageChangeListener(listener);
	}

	public static void attachListener(ViewPager pager, ViewPager.OnPageChangeListener listener) {
		setOnPageChangeListener(pager, listener);
	}

	public static void bindPageChange(ViewPager pager, ViewPager.OnPageChangeListener listener) {
		setOnPageChangeListener(pager, listener);
	}

	public static void bindPageListener(ViewPager pager, ViewPager.OnPageChangeListener listener) {
		setOnPageChangeListener(pager, listener);
	}
}
