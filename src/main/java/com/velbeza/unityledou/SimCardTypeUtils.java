/*
 * Classifies the device's SIM as a carrier code or the airplane-mode code, using Android settings
 * and TelephonyManager getters called through reflection. getSimCardType runs its checks in a
 * fixed order: permission, then airplane mode, then SIM readiness, then string matching. It
 * returns SIM_TYPE_UNKNOWN as soon as any check fails, and the other methods serve as its helpers.
 */
package com.velbeza.unityledou;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

public class SimCardTypeUtils {
	public static final int SIM_TYPE_UNKNOWN = -1;
	public static final int SIM_TYPE_CMCC = 1;
	public static final int SIM_TYPE_UNICOM = 2;
	public static final int SIM_TYPE_TELECOM = 3;
	public static final int SIM_TYPE_AIRPLANE = 4; // 飞行模式

	/**
	 * 检查是否拥有指定权限
	 */
	public static boolean checkPermission(Context context, String actionName) {
		PackageManager pm = context.getPackageManager();
		// Any result other than PackageManager.PERMISSION_GRANTED, which is 0, counts as not
		// granted.
		if (pm.checkPermission(actionName, context.getPackageName()) != 0) {

			return false;
		}

		return true;
	}

	/**
	 * 获取SIM卡类型
	 */
	public static int getSimCardType(Context context) {

		if (!checkPermission(context, NPStringFog.decode(""))) {

			return SIM_TYPE_UNKNOWN;
		}

		// Checked before any SIM lookup, so airplane mode is reported even when a SIM is present.
		if (isAirplaneMode(context)) {
			Log.i(NPStringFog.decode(""), "");

			return SIM_TYPE_AIRPLANE;
		}

		// On the one brand and model matched by isExistModel, the SIM-state getter is skipped and
		// availableSim is used instead.
		if (!isExistModel()) {
			int state = (Integer) invokeTelephonyManagerMethod(NPStringFog.decode(""),
					context);

			if (state != TelephonyManager.SIM_STATE_READY) {

				return SIM_TYPE_UNKNOWN;
			}
		} else {
			if (!availableSim(context)) {

				return SIM_TYPE_UNKNOWN;
			}
		}

		// Up to three getters are tried in turn, and the first non-empty string is kept; if all
		// three are empty, the type is unknown.
		String iccid = (String) invokeTelephonyManagerMethod(
				NPStringFog.decode(""), context);

		if (TextUtils.isEmpty(iccid)) {
			iccid = (String) invokeTelephonyManagerMethod(
					NPStringFog.decode(""), context);

			if (TextUtils.isEmpty(iccid)) {
				iccid = (String) invokeTelephonyManagerMethod(
						NPStringFog.decode(""), context);

				if (TextUtils.isEmpty(iccid)) {

					return SIM_TYPE_UNKNOWN;
				}
			}
		}

		if (!TextUtils.isEmpty(iccid) && iccid.length() >= 5) {
			// Branches are tested in order, so a string matching both a CMCC pattern and a later
			// one is reported as CMCC. At least five characters are required because substring(0,
			// 5) is taken.
			if (iccid.contains(NPStringFog.decode("")) || iccid.contains(NPStringFog.decode(""))
					|| iccid.contains(NPStringFog.decode(""))
					|| iccid.contains(NPStringFog.decode(""))
					|| iccid.substring(0, 5).contains(NPStringFog.decode(""))) {

				return SIM_TYPE_CMCC;
			} else if (iccid.contains(NPStringFog.decode("")) || iccid.contains(NPStringFog.decode(""))) {

				return SIM_TYPE_UNICOM;
			} else if (iccid.contains(NPStringFog.decode(""))
					|| iccid.contains(NPStringFog.decode(""))
					|| iccid.startsWith(NPStringFog.decode(""))) {

				return SIM_TYPE_TELECOM;
			} else {

				return SIM_TYPE_UNKNOWN;
			}
		} else {

			return SIM_TYPE_UNKNOWN;
		}
	}

	@SuppressWarnings("deprecation")
	private static boolean isExistModel() {
		String model = Build.MODEL;
		String brand = Build.BRAND;
		if (NPStringFog.decode("").equals(brand) && NPStringFog.decode("").equals(model)) {
			return true;
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	public static boolean isAirplaneMode(Context context) {

		// Defaults to 0 when the setting is missing, which counts as not in airplane mode.
		int state = Settings.System.getInt(context.getContentResolver(),
				NPStringFog.decode(""), 0);

		return state == 1;
	}

	private static Object invokeTelephonyManagerMethod(String name,
			Context context) {
		try {
			// Fetches the telephony service and calls the named no-argument getter by reflection;
			// any failure is printed and null is returned, which callers treat as no value.
			Method getSystemService = Context.class.getMethod(NPStringFog.decode(""),
					String.class);
			Object telephonyManager = getSystemService.invoke(context, NPStringFog.decode(""));
			Method method = telephonyManager.getClass().getMethod(name);
			return method.invoke(telephonyManager);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 检验 SIM 可用性
	 */
	public static boolean availableSim(Context context) {
		if (!checkPermission(context, NPStringFog.decode(""))) {
			return false;
		}

		Object returnTelManger = invokeTelephonyManagerMethod(
				NPStringFog.decode(""), context);

		// Tests only that the getter returned something, not what the value is.
		if (returnTelManger != null) {
			return true;
		}

		return false;
	}
}
