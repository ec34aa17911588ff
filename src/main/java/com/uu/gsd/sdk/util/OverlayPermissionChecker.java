/*
 * Reports whether the app may draw overlay windows. On KITKAT and later it asks AppOpsManager for
 * the mode of op 24 under this app's uid and package, through a method found by reflection that
 * takes (op, uid, package). Below KITKAT it assumes the permission is granted.
 */
package com.uu.gsd.sdk.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

public class OverlayPermissionChecker {

	private static final String logTag = "";

	public static boolean isOverlayPermissionGranted(Context context) {

		boolean hasOverlayPermission = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 24 为悬浮窗权限对应的操作码
			hasOverlayPermission = checkOpAllowed(context, 24);
		}
		return hasOverlayPermission;
	}

	private static boolean checkOpAllowed(Context context, int checkOp) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			AppOpsManager opsManager = (AppOpsManager) context
					.getSystemService(NPStringFog.decode(""));
			try {
				Method checkOpNoThrowMethod = AppOpsManager.class
						.getDeclaredMethod(NPStringFog.decode(""), int.class,
								int.class,
										String.class);
				// Outside an incoming IPC call, Binder.getCallingUid returns this process's own
				// uid.
				int isAllowed = (Integer) checkOpNoThrowMethod.invoke(
						opsManager, checkOp, Binder.getCallingUid(),
						context.getPackageName());
				// 所有应用中，只有MODE_ALLOWED(0)值为true
				return isAllowed == 0;
			} catch (Exception e) {
				// Any reflection or invocation failure, such as the method not existing, is logged
				// and falls through to false.
				Log.e(logTag, Log.getStackTraceString(e));
			}
		} else {
			Log.e(logTag, NPStringFog.decode(""));
		}
		return false;
	}
}
