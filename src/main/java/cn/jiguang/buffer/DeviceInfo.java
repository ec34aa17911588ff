/*
 * Collects build, locale, network, SIM and app details into a lazily created singleton, once per
 * process. getInstance creates the object under a shared lock with double-checked locking. The
 * constructor runs init, which fills the public fields from Build constants, Locale, TimeZone and
 * the SystemUtils, CoreUtils and SafeInvoker helpers, then sets the initialized flag. The app
 * version comes from a static cache shared by all callers.
 */
package cn.jiguang.buffer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import cn.jiguang.alarm.SafeInvoker;
import cn.jiguang.internal.JConstants;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.task.CoreUtils;
import cn.jiguang.util2.SystemUtils;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

public class DeviceInfo {

	public int networkAvailable;

	public String osVersion;
	public String model;
	public String deviceId;
	public String device;
	public String product;
	public String manufacturer;
	public String fingerprint;
	public String brand;
	public String appId;
	public String appVersion;
	public String networkType;
	public String simOperator;
	public String serialNumber;

	public String extra;

	public String imsi;

	public String osRelease;
	public String language;
	public String timezone;
	public String phoneNumber;
	public String simCountry;

	/**
	 * volatile, so the unlocked read in getInstance sees a fully built object.
	 */
	private static volatile DeviceInfo instance;

	/**
	 * Only the first call's context is used; later calls return the cached instance whatever
	 * context they pass. If that first context is null, init returns early and the fields keep
	 * their defaults for the life of the process.
	 */
	public static DeviceInfo getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new DeviceInfo(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Keeps init from running twice. It stays false when init returns early for a null context.
	 */
	private transient AtomicBoolean initialized = new AtomicBoolean(false);

	private DeviceInfo(Context context) {
		init(context);
	}

	private String trimOrNull(String str) {
		if (str != null) {
			return str.trim();
		} else
			return null;
	}

	private void init(Context context) {
		if (initialized.get()) {
			return;
		} else {
            if (context == null) {
                return;
            }
            // Trimmed release, a separator, then the SDK level. A null release appears as the text
            // null, because string concatenation turns null into that word.
            this.osVersion = (this.trimOrNull(Build.VERSION.RELEASE) + NPStringFog.decode("") + Build.VERSION.SDK_INT);
			this.model = trimOrNull(Build.MODEL);
			this.deviceId = SystemUtils.invokeReflectiveMethod(context, NPStringFog.decode(""), "");
			this.device = trimOrNull(Build.DEVICE);
			this.product = trimOrNull(Build.PRODUCT);
			this.manufacturer = trimOrNull(Build.MANUFACTURER);
            this.fingerprint = trimOrNull(Build.FINGERPRINT);
			this.brand = trimOrNull(Build.BRAND);
			this.appVersion = getAppVersion(context);
			this.appId = CoreUtils.getMetaData(context, NPStringFog.decode(""));
			this.networkAvailable = SystemUtils.isNetworkConnected(context) ? 1 : 0;
			this.networkType = SystemUtils.getScreenResolution(context);
			this.simOperator = SystemUtils.getSecureSettingValue(context);
			// When JConstants.isAndroidQ returns true, a fixed string is stored instead of
			// Build.SERIAL.
			this.serialNumber = JConstants.isAndroidQ(context, false, NPStringFog.decode(""))
					? NPStringFog.decode("") : Build.SERIAL;
			this.imsi = SystemUtils.getSubscriberId(context, NPStringFog.decode(""));
			this.osRelease = trimOrNull(Build.VERSION.RELEASE);
			this.language = Locale.getDefault().getLanguage();
			this.timezone = TimeZone.getDefault().getID();
			this.simCountry = SystemUtils.getCountryCode(context);
			// extra is set only when the result is a String; any other result, including null,
			// leaves it null.
			Object result = SafeInvoker.invokeSafely(context, NPStringFog.decode(""), null);
			if (result instanceof String) {
				extra = (String) result;
			}
			initialized.set(true);
		}
	}

	private static final Object lock = new Object();

	/**
	 * Static, so the first name read successfully is reused by every caller. It is not guarded by
	 * the lock.
	 */
	private static String cachedVersionName;

    // Version name is cut to at most 30 characters
    private static String getAppVersion(Context context) {
        // A failed lookup leaves the cache null, so the next call asks the package manager again.
        // Until then a fixed fallback string is returned instead of null.
        if (cachedVersionName == null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                cachedVersionName = packageInfo.versionName;
                if (cachedVersionName.length() > 30) {
                    cachedVersionName = cachedVersionName.substring(0, 30);
                }

            } catch (Throwable e) {
                LogUtil2.debugAll(NPStringFog.decode(""), "");
            }
        }
        return cachedVersionName == null ? NPStringFog.decode("") : cachedVersionName;
    }
}
