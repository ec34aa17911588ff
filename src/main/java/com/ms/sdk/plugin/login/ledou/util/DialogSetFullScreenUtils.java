/*
 * Keeps a dialog's window full-screen and pads its content clear of a display cutout.
 * setFullScreen and hideNavigation set system UI flags on the window's decor view and install a
 * listener that re-applies the same flags whenever the system changes them. adaptCutout picks a
 * strategy: on API P and later it reads the platform DisplayCutout after a posted layout pass, so
 * the callback fires later. Below P it runs device-specific probes in a fixed order, and the first
 * positive result wins. Each path sets equal left and right padding on contentView and reports
 * that value through AdaptCutoutCallback.complete, or reports 0 when no cutout is found.
 */
package com.ms.sdk.plugin.login.ledou.util;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.ms.sdk.base.log.MSLog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DeviceUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import obfuse.NPStringFog;

public class DialogSetFullScreenUtils {
	private final static String TAG = "";
	/**
	 * hidden navigation bar title bar, full screen display dialog
	 */
	public static void setFullScreen(final Dialog dialog) {
		// A null dialog or a dialog without a window is left untouched and no listener is
		// installed.
		if (dialog == null || dialog.getWindow() == null) {
			return;
		}
		final View decorView = dialog.getWindow().getDecorView();
		// IMMERSIVE_STICKY exists only from KITKAT, so that bars swiped into view hide again on
		// their own; older releases fall back to LOW_PROFILE with the same layout and hide flags.
		final int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				: View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
		//set decorView display mode
		decorView.setSystemUiVisibility(uiOptions);
		//listening display mode changes
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			// The system clears these flags when the user reveals the bars, so the same uiOptions
			// are applied again on every change; this listener replaces any listener already set
			// on the decor view.
			@Override public void onSystemUiVisibilityChange(int visibility) {
				MSLog.i(NPStringFog.decode(""), "");
				decorView.setSystemUiVisibility(uiOptions);
			}
		});
	}
	
	/**
	 * hidden system navigation bar
	 *
	 */
	public static void hideNavigation(Dialog dialog) {
		// Unlike setFullScreen, there is no null check here, so the dialog and its window must be
		// non-null.
		final View decorView = dialog.getWindow().getDecorView();
		if (decorView != null) {
			//set decorView display mode
			final int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
					? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					: View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
			// Only HIDE_NAVIGATION is used, without the LAYOUT_* flags, so the content is not laid
			// out under the hidden bars; LIGHT_STATUS_BAR asks for dark status-bar icons.
			decorView.setSystemUiVisibility(uiOptions);
			
			//listening display mode changes
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				// Same re-apply pattern as in setFullScreen, so the navigation bar stays hidden
				// after the user brings it back.
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					MSLog.i(NPStringFog.decode(""), "");
					if (decorView != null) {
						decorView.setSystemUiVisibility(uiOptions);
					}
				}
			});
		}
	}
	
	
	/*====================================xiu gai notch====================================*/
	public interface AdaptCutoutCallback {
		/**
		 * Receives the horizontal padding in pixels that was applied to each side, or 0 when
		 * nothing was applied.
		 */
		void complete(int totalInsetLeft);
	}
	
	/**
	 * On the pre-P paths the callback runs before this method returns; on the P path it runs later
	 * from a posted Runnable.
	 */
	public static void adaptCutout(Dialog dialog, ViewGroup contentView, AdaptCutoutCallback callback) {
		// Missing inputs are reported as a zero inset right away, so the caller always gets
		// exactly one completion.
		if (null == dialog || null == contentView) {
			MSLog.e(NPStringFog.decode(""), "");
			callback.complete(0);
			return;
		}
		if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.P) {
			adaptAndroidP(dialog, contentView, callback);
			return;
		}
		// Each probe applies its own padding and returns it, or returns 0 when it detects nothing.
		// Later probes run only after earlier ones return 0, so at most one of them pads the view.
		int paddingVal = adaptHuawei(dialog, contentView);
		if (paddingVal > 0) {
			callback.complete(paddingVal);
			return;
		}
		paddingVal = adaptXiaomiAndroidO(dialog, contentView);
		if (paddingVal > 0) {
			callback.complete(paddingVal);
			return;
		}
		paddingVal = adaptOPPO(dialog, contentView);
		if (paddingVal > 0) {
			callback.complete(paddingVal);
			return;
		}
		paddingVal = adaptVIVO(dialog, contentView);
		if (paddingVal > 0) {
			callback.complete(paddingVal);
			return;
		}
		// All probes returned 0, so this reports 0.
		callback.complete(paddingVal);
	}
	
	/**
	 * Android P Modify
	 *
	 * @param dialog
	 * @param contentView
	 */
	@TargetApi(Build.VERSION_CODES.P)
	private static void adaptAndroidP(Dialog dialog, final ViewGroup contentView, final AdaptCutoutCallback callback) {
		MSLog.i(NPStringFog.decode(""), "");
		// Repeats the version check so the P-only APIs below are never reached on older releases.
		if (DeviceUtils.getSDKVersionCode() < Build.VERSION_CODES.P) {
			MSLog.i(NPStringFog.decode(""), "");
			callback.complete(0);
			return;
		}
		
		new String();
		final View decorView = dialog.getWindow().getDecorView();
		decorView.post(new Runnable() {// has to be run after rendering
			@Override
			public void run() {
				// Root insets are null while the view is not attached, which is why this runs
				// posted rather than inline.
				WindowInsets windowInsets = decorView.getRootWindowInsets();
				if (null == windowInsets) {
					MSLog.i(NPStringFog.decode(""), "");
					callback.complete(0);
					return;
				}
				DisplayCutout displayCutout = windowInsets.getDisplayCutout();
				if (null == displayCutout) {
					MSLog.i(NPStringFog.decode(""), "");
					callback.complete(0);
					return;
				}
				MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + displayCutout.getSafeInsetLeft());
				MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + displayCutout.getSafeInsetRight());
				MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + displayCutout.getSafeInsetTop());
				MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + displayCutout.getSafeInsetBottom());
				List<Rect> rectList = displayCutout.getBoundingRects();
				if (null != rectList && rectList.size() != 0) {
					MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + rectList.size());
					for (Rect item : rectList) {
						MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + item);
					}
					// The larger of the left and right safe insets is used for both sides. For
					// example, left 0 and right 96 give 96 on each side, so the content stays
					// centred.
					int offset = 0;
					if (displayCutout.getSafeInsetLeft() > 0) {
						offset = displayCutout.getSafeInsetLeft();
					}
					if (displayCutout.getSafeInsetRight() > offset) {
						offset = displayCutout.getSafeInsetRight();
					}
					if (offset >= 0) {
						// setPadding replaces all four values, so any existing top or bottom
						// padding on contentView is reset to 0.
						contentView.setPadding(offset, 0, offset, 0);
					}
					callback.complete(offset);
				} else {
					MSLog.i(NPStringFog.decode(""), "");
					callback.complete(0);
				}
			}
		});
	}
	
	/**
	 * Huawei coincides with the new odd screen dimension
	 *
	 * @param dialog
	 * @param contentView
	 */
	private static int adaptHuawei(Dialog dialog, ViewGroup contentView) {
		MSLog.i(NPStringFog.decode(""), "");
		boolean isNotchInScreen = false;
		// Looks up a class through the dialog context's class loader and calls its no-argument
		// method reflectively. Any failure leaves isNotchInScreen false, and the method returns 0.
		try {
			Class hwNotchSizeUtil = dialog.getContext().getClassLoader().loadClass(NPStringFog.decode(""));
			Method method = hwNotchSizeUtil.getMethod(NPStringFog.decode(""));
			isNotchInScreen = (boolean) method.invoke(hwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			MSLog.i(NPStringFog.decode(""), "");
		} catch (NoSuchMethodException e) {
			MSLog.i(NPStringFog.decode(""), "");
		} catch (Exception e) {
			MSLog.i(NPStringFog.decode(""), "");
		}
		if (!isNotchInScreen) {
			MSLog.i(NPStringFog.decode(""), "");
			return 0;
		}
		
		int[] heightAndWidth = {0, 0};
		// A second reflective call returns an int array; only element 1 is used as the pixel
		// padding. For example, a result of {80, 200} pads 200 on each side.
		try {
			Class hwNotchSizeUtil = dialog.getContext().getClassLoader().loadClass(NPStringFog.decode(""));
			Method method = hwNotchSizeUtil.getMethod(NPStringFog.decode(""));
			heightAndWidth = (int[]) method.invoke(hwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			MSLog.i(NPStringFog.decode(""), "");
		} catch (NoSuchMethodException e) {
			MSLog.i(NPStringFog.decode(""), "");
		} catch (Exception e) {
			MSLog.i(NPStringFog.decode(""), "");
		}
		if (null != heightAndWidth && heightAndWidth.length != 0 && heightAndWidth[1] > 0) {
			MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + heightAndWidth[1]);
			contentView.setPadding(heightAndWidth[1], 0, heightAndWidth[1], 0);
			return heightAndWidth[1];
		} else {
			MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + Arrays.toString(heightAndWidth));
			return 0;
		}
	}
	
	/**
	 * Android O Xiaomi adjustment to the odd screen size of the screen method
	 *
	 * @param dialog
	 * @param contentView
	 */
	private static int adaptXiaomiAndroidO(Dialog dialog, ViewGroup contentView) {
		MSLog.i(NPStringFog.decode(""), "");
		int offset = 0;
		// getIdentifier returns 0 when the named dimension resource does not exist in that
		// package, so offset stays 0 and nothing is padded.
		int resourceId = dialog.getContext().getResources().getIdentifier(NPStringFog.decode(""), "", NPStringFog.decode(""));
		if (resourceId > 0) {
			int size = dialog.getContext().getResources().getDimensionPixelSize(resourceId);
			offset = size;
		}
		if (offset <= 0) {
			MSLog.i(NPStringFog.decode(""), "");
			return 0;
		}
		MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + offset);
		contentView.setPadding(offset, 0, offset, 0);
		return offset;
	}
	
	/**
	 * OPPO setting screen size dimension
	 *
	 * @param dialog
	 * @param contentView
	 */
	private static int adaptOPPO(Dialog dialog, ViewGroup contentView) {
		MSLog.i(NPStringFog.decode(""), "");
		//Device check
		if (!dialog.getContext().getPackageManager().hasSystemFeature(NPStringFog.decode(""))) {
			MSLog.i(NPStringFog.decode(""), "");
			return 0;
		}
		//Get the Dimension data for the odd screen area
		String key = NPStringFog.decode("");
		String ret = getOPPOConfig(key);
		try {
			// Parses the text after the last separator as the size; if there is no separator,
			// lastIndexOf gives -1 and the whole string is parsed. Empty, null or non-numeric text
			// throws, which is caught, and the method returns 0.
			int size = Integer.valueOf(ret.substring(ret.lastIndexOf(NPStringFog.decode("")) + 1, ret.length()));
			MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + size);
			contentView.setPadding(size, 0, size, 0);
			return size;
		} catch (Exception e) {
			MSLog.e(NPStringFog.decode(""), "", e);
			return 0;
		}
	}
	
	/**
	 * Reflectively creates an instance of a class and calls a one-String method on it with key.
	 * Each listed reflection failure is logged, and the initial default is returned instead.
	 */
	public static String getOPPOConfig(String key) {
		String ret = NPStringFog.decode("");
		Class<?> cls;
		Object obj;
		Method get;
		try {
			cls = Class.forName("");
			get = cls.getMethod(NPStringFog.decode(""), new Class[]{String.class});
			obj = cls.newInstance();
			ret = (String) get.invoke(obj, new Object[]{key});
		} catch (ClassNotFoundException e) {
			MSLog.e(NPStringFog.decode(""), "", e);
		} catch (NoSuchMethodException e) {
			MSLog.e(NPStringFog.decode(""), "", e);
		} catch (InstantiationException e) {
			MSLog.e(NPStringFog.decode(""), "", e);
		} catch (IllegalAccessException e) {
			MSLog.e(NPStringFog.decode(""), "", e);
		} catch (IllegalArgumentException e) {
			MSLog.e(NPStringFog.decode(""), "", e);
		} catch (InvocationTargetException e) {
			MSLog.e(NPStringFog.decode(""), "", e);
		}
		return ret;
	}
	
	
	/**
	 * VIVO use adaptation method
	 *
	 * @param dialog
	 * @param contentView
	 */
	private static int adaptVIVO(Dialog dialog, ViewGroup contentView) {
		MSLog.i(NPStringFog.decode(""), "");
		boolean isNotchInScreen = false;
		// The method is called as a static method (null receiver) with an int flag, twice with
		// different flags. Any listed reflection failure leaves the result false.
		try {
			Class clazz = Class.forName(NPStringFog.decode(""));
			Method get = clazz.getMethod(NPStringFog.decode(""), int.class);
			isNotchInScreen = (boolean) get.invoke(null, 32);
			// either of the two queried flags counts as a cutout
			if ((boolean) get.invoke(null, 8)) {
				isNotchInScreen = true;
			}
		} catch (ClassNotFoundException e) {
			MSLog.i(NPStringFog.decode(""), "", e);
		} catch (NoSuchMethodException e) {
			MSLog.i(NPStringFog.decode(""), "", e);
		} catch (IllegalAccessException e) {
			MSLog.i(NPStringFog.decode(""), "", e);
		} catch (IllegalArgumentException e) {
			MSLog.i(NPStringFog.decode(""), "", e);
		} catch (InvocationTargetException e) {
			MSLog.i(NPStringFog.decode(""), "", e);
		}
		// Without a reported cutout nothing is padded; otherwise a fixed size is used rather than
		// a measured one.
		if (!isNotchInScreen) {
			MSLog.i(NPStringFog.decode(""), "");
			return 0;
		}
		int offset = ConvertUtils.dp2px(50);//todo 这里默认为50dp的刘海 先粗略支持下， 不同厂商手机尺寸大小略有偏差
		MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + offset);
		contentView.setPadding(offset, 0, offset, 0);
		return offset;
	}
	/*====================================over====================================*/
	
}
