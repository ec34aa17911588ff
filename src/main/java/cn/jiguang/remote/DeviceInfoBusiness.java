/*
 * Gathers device, system, storage, CPU, locale and app identifiers into one JSON object and
 * reports it only when its digest differs from the last digest confirmed as sent. saveTimestamp
 * builds deviceInfo. isRefreshDue needs that object: it checks the CacheStore interval, then
 * hashes the object together with an app signature string into deviceDigest. saveTime reports
 * deviceInfo with a ReportFinishCallback, which stores the time and that digest when the report
 * succeeds. getPayload builds a fresh object without touching the field, and reportDeviceInfo runs
 * a worker task that reloads and resaves stored device info through DeviceJsonBuilder.
 */
package cn.jiguang.remote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.task.ActionScheduler;
import cn.jiguang.task.CacheStore;
import cn.jiguang.task.ConfigHolder;
import cn.jiguang.internal.JConstants;
import cn.jiguang.task.CoreUtils;
import cn.jiguang.threadpool.NamedTask;
import cn.jiguang.device.DeviceIdentifier;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.device.DeviceJsonBuilder;
import cn.jiguang.device.DeviceProps;
import cn.jiguang.device.RomInfo;
import cn.jiguang.identity.IdentityFetcher;
import cn.jiguang.log.Logger;
import cn.jiguang.util2.StringUtils2;

import java.util.Locale;
import java.util.TimeZone;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoBusiness extends ActionScheduler {
  @SuppressLint({"StaticFieldLeak"})
  private static volatile DeviceInfoBusiness instance;
  private Context context;
  /**
   * Built by saveTimestamp, read by isRefreshDue and saveTime, and set to null after a report is
   * started. It is also null when building failed.
   */
  private JSONObject deviceInfo;
  /**
   * Computed in isRefreshDue and handed to the callback in saveTime. If isRefreshDue did not get
   * as far as computing it, the callback receives an older digest or null.
   */
  private String deviceDigest;

  public static DeviceInfoBusiness getInstance() {
    if (instance == null) {
      synchronized (DeviceInfoBusiness.class) {
        if (instance == null) instance = new DeviceInfoBusiness();
      }
    }
    return instance;
  }

  /**
   * Returns null for a null context or on any exception while reading values or filling the
   * object, so a single failing source drops the whole object. String values that come back empty
   * are replaced by fixed fallback strings. Numeric values and the sensor array are stored as
   * returned.
   */
  private JSONObject buildDeviceInfo(Context context) {
    if (context == null) {
      Logger.warn(NPStringFog.decode(""), "");
      return null;
    }
    try {
      String platform = DeviceJsonBuilder.getDeviceInfo();
      String deviceId = DeviceInfo.getDeviceId(context);
      String totalMemory = String.format(Locale.ENGLISH, NPStringFog.decode(""), DeviceJsonBuilder.getTotalMemoryKb(context));
      String androidVersion = String.format(Locale.ENGLISH, Build.VERSION.RELEASE);
      String model = String.format(Locale.ENGLISH, Build.MODEL);
      String brand = String.format(Locale.ENGLISH, Build.BRAND);
      String product = String.format(Locale.ENGLISH, Build.PRODUCT);
      // When JConstants.isAndroidQ answers true, a fixed string takes the place of Build.SERIAL.
      String serial = JConstants.isAndroidQ(context, false, NPStringFog.decode("")) ? NPStringFog.decode("") : String.format(Locale.ENGLISH, Build.SERIAL);
      String fingerprint = String.format(Locale.ENGLISH, Build.FINGERPRINT);
      String locale = context.getResources().getConfiguration().locale.toString();
      String carrier = String.format(Locale.ENGLISH, ConfigHolder.Values.carrier);
      // Gives the raw offset in whole hours, truncated toward zero and ignoring daylight saving.
      // For example, +05:30 gives 5 and -03:30 gives -3.
      long tz = TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);
      String appName = CoreUtils.getAppName(context, NPStringFog.decode(""));
      // A prefix is chosen by the sign of tz and the number is appended to it. A negative tz
      // already carries its minus sign, so -5 ends in "-5".
      String timezone = tz > 0 ? NPStringFog.decode("") + tz : tz < 0 ? NPStringFog.decode("") + tz : NPStringFog.decode("") + tz;
      long freeStorage = DeviceProps.getFreeStorage(context);
      long totalStorage = DeviceJsonBuilder.getTotalStorageKb(context);
      int cpuCount = DeviceJsonBuilder.getCpuCoreCount();
      String cpuInfo = DeviceJsonBuilder.getSecondaryInfo();
      int cpuFreq = DeviceJsonBuilder.getMaxCpuFreq();
      String imei = DeviceIdentifier.getDeviceId(context);
      String sdkName = CoreUtils.getSdkName(context);
      JSONArray sensors = DeviceProps.getSensorList(context);

      JSONObject info = new JSONObject();
      info.put(NPStringFog.decode(""), TextUtils.isEmpty(platform) ? NPStringFog.decode("") : platform);
      info.put(NPStringFog.decode(""), cpuCount);
      info.put(NPStringFog.decode(""), cpuFreq);
      info.put(NPStringFog.decode(""), cpuInfo);
      info.put(NPStringFog.decode(""), freeStorage);
      info.put(NPStringFog.decode(""), totalStorage);
      info.put(NPStringFog.decode(""), TextUtils.isEmpty(deviceId) ? NPStringFog.decode("") : deviceId);
      info.put(NPStringFog.decode(""), TextUtils.isEmpty(totalMemory) ? NPStringFog.decode("") : totalMemory);
      info.put(NPStringFog.decode(""), TextUtils.isEmpty(androidVersion) ? NPStringFog.decode("") : androidVersion);
      info.put(NPStringFog.decode(""), TextUtils.isEmpty(model) ? NPStringFog.decode("") : model);
      info.put(NPStringFog.decode(""), TextUtils.isEmpty(brand) ? NPStringFog.decode("") : brand);
      info.put(NPStringFog.decode(""), TextUtils.isEmpty(product) ? NPStringFog.decode("") : product);
      info.put(NPStringFog.decode(""), TextUtils.isEmpty(serial) ? NPStringFog.decode("") : serial);
      info.put(NPStringFog.decode(""), TextUtils.isEmpty(fingerprint) ? NPStringFog.decode("") : fingerprint);
      info.put(NPStringFog.decode(""), TextUtils.isEmpty(locale) ? NPStringFog.decode("") : locale);
      info.put(NPStringFog.decode(""), TextUtils.isEmpty(carrier) ? NPStringFog.decode("") : carrier);
      info.put(NPStringFog.decode(""), TextUtils.isEmpty(timezone) ? NPStringFog.decode("") : timezone);
      String romName = RomInfo.getRomName();
      info.put(NPStringFog.decode(""), TextUtils.isEmpty(romName) ? NPStringFog.decode("") : romName);
      info.put(NPStringFog.decode(""), TextUtils.isEmpty(appName) ? NPStringFog.decode("") : appName);
      info.put(NPStringFog.decode(""), TextUtils.isEmpty(imei) ? NPStringFog.decode("") : imei);
      info.put(NPStringFog.decode(""), sensors);
      info.put(NPStringFog.decode(""), TextUtils.isEmpty(sdkName) ? NPStringFog.decode("") : sdkName);

      // The identifier object is added only when collectIds returns one; otherwise the key is
      // absent.
      JSONObject adIds = IdentityFetcher.collectIds(context);
      if (adIds != null) info.put(NPStringFog.decode(""), adIds);

      return info;
    } catch (JSONException e) {
      Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
    } catch (Throwable t) {
      Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
    }
    return null;
  }

  /**
   * Joins the package key, device id, version name, version code, SDK version, SDK code and
   * package name with separators, replacing empty parts by fallback strings. A failed package
   * lookup only replaces the two version parts with fallbacks. Any other failure makes the method
   * return null.
   */
  private static String buildAppSignature(Context context) {
    try {
      String packageName = CoreUtils.getPackageKey(context);
      String imei = CoreUtils.getDeviceId(context);
      String pkg = NPStringFog.decode("");
      PackageInfo pkgInfo = null;
      try {
        pkg = context.getPackageName();
        pkgInfo = context.getPackageManager().getPackageInfo(pkg, 0);
      } catch (Throwable t) {
        Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
      }
      String versionName = (pkgInfo == null) ? NPStringFog.decode("") : pkgInfo.versionName;
      String versionCode = (pkgInfo == null) ? NPStringFog.decode("") : String.valueOf(pkgInfo.versionCode);
      String sdkVersion = CoreUtils.getSdkVersion();
      String sdkCode = String.valueOf(CoreUtils.getSdkCode());

      return packageName + NPStringFog.decode("")
              + (TextUtils.isEmpty(imei) ? NPStringFog.decode("") : imei)
              + NPStringFog.decode("")
              + (TextUtils.isEmpty(versionName) ? NPStringFog.decode("") : versionName)
              + NPStringFog.decode("")
              + (TextUtils.isEmpty(versionCode) ? NPStringFog.decode("") : versionCode)
              + NPStringFog.decode("")
              + (TextUtils.isEmpty(sdkVersion) ? NPStringFog.decode("") : sdkVersion)
              + NPStringFog.decode("")
              + (TextUtils.isEmpty(sdkCode) ? NPStringFog.decode("") : sdkCode)
              + NPStringFog.decode("")
              + (TextUtils.isEmpty(pkg) ? NPStringFog.decode("") : pkg);

    } catch (Throwable t) {
      Logger.warn(NPStringFog.decode(""),
              NPStringFog.decode("") + t.getMessage());
    }
    return null;
  }

  @Override
  protected String getTag(Context context) {
    this.context = context;
    return NPStringFog.decode("");
  }

  @Override
  protected void saveTimestamp(Context context, String tag) {
    // Overwrites any earlier object. A failed build therefore leaves null, and the next
    // isRefreshDue and saveTime calls then stop early.
    deviceInfo = buildDeviceInfo(context);
    if (deviceInfo != null) {
      Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + deviceInfo);
    } else {
      Logger.warn(NPStringFog.decode(""), "");
    }
  }

  @Override
  protected void saveTime(Context context, String tag) {
    if (deviceInfo == null) {
      Logger.debug(NPStringFog.decode(""), "");
      return;
    }
    CoreUtils.getJsonValue(context, deviceInfo, NPStringFog.decode(""));
    // The base saveTime is not called here. The interval time and the digest are saved only by the
    // callback, when the report finishes with status 0. The callback receives the digest as its
    // second argument and the scheduler tag as its third.
    CoreUtils.reportPairEvent(context, deviceInfo,
            new ReportFinishCallback(context, this.deviceDigest, tag));
    // Cleared as soon as the report is started, so a failed send needs a new saveTimestamp before
    // anything can be reported again.
    deviceInfo = null;
  }

  @Override
  protected boolean isRefreshDue(Context context, String tag) {
    // Checks three conditions in order: the interval has elapsed, deviceInfo is present, and the
    // digest is non-empty and differs from the cached one. Only when all three hold does the base
    // decision apply.
    boolean shouldRefresh = CacheStore.isIntervalElapsed(context, tag);
    if (!shouldRefresh) return false;
    if (deviceInfo == null) {
      Logger.warn(NPStringFog.decode(""), "");
      return false;
    }
    String infoStr = deviceInfo.toString();
    if (TextUtils.isEmpty(infoStr)) return false;
    // Only report again when the digest of the device info and app signature changed
    this.deviceDigest = StringUtils2.digestStringHex(infoStr + buildAppSignature(context));
    String cachedDigest = CacheStore.getDeviceInfoDigest(context);
    if (!TextUtils.isEmpty(this.deviceDigest) && !TextUtils.equals(this.deviceDigest, cachedDigest)) {
      Logger.debug(NPStringFog.decode(""), "");
      return super.isRefreshDue(context, tag);
    }
    Logger.debug(NPStringFog.decode(""), "");
    return false;
  }

  @Override
  public Object getPayload(Context context) {
    // Builds a fresh object on every call and leaves the deviceInfo field untouched.
    return buildDeviceInfo(context);
  }

  public void reportDeviceInfo(Context context) {
    // Hands the task to CoreUtils.runOnWorker and returns without waiting for the work to finish.
    CoreUtils.runOnWorker(new DeviceInfoTask(context));
  }

  public static class DeviceInfoTask extends NamedTask {
    private Context context;

    /**
     * Private, so reportDeviceInfo is the only place that creates these tasks.
     */
    private DeviceInfoTask(Context context) {
      this.context = context;
      this.tag = NPStringFog.decode("");
    }

    @Override
    public void doWork() {
      try {
        // Reads the stored device info and writes it back through DeviceJsonBuilder. Any failure
        // is logged and otherwise ignored.
        DeviceJsonBuilder.saveDeviceInfo(context, DeviceJsonBuilder.loadSavedDeviceInfo(context));
      } catch (Throwable t) {
        Logger.warn(NPStringFog.decode(""),
                NPStringFog.decode("") + t.getMessage());
      }
    }
  }
}
