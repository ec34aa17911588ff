/*
 * Collects an identifier object and sends it encrypted only when its digest differs from the
 * cached one, then caches a new digest. saveTimestamp fetches the identifiers, compares them
 * through isDataChanged, encrypts their text and stores it in reportJson. saveTime reports that
 * object, lets the base class record the run, calls persistDigest and clears reportJson. Both
 * isDataChanged and persistDigest use the context saved by getTag, so getTag must run first.
 */
package cn.jiguang.remote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.task.ActionScheduler;
import cn.jiguang.task.CacheStore;
import cn.jiguang.task.CoreUtils;
import cn.jiguang.identity.IdentityFetcher;
import cn.jiguang.log.Logger;
import cn.jiguang.util2.StringUtils2;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportJsonBusiness extends ActionScheduler {
  @SuppressLint({"StaticFieldLeak"})
  private static volatile ReportJsonBusiness instance;
  private Context context;
  private JSONObject reportJson;

  public static ReportJsonBusiness getInstance() {
    if (instance == null) {
      synchronized (ReportJsonBusiness.class) {
        if (instance == null) instance = new ReportJsonBusiness();
      }
    }
    return instance;
  }

  /**
   * Returns true when no digest is cached or when the comparison throws, so an error leads to a
   * resend. Otherwise it compares the cached digest with
   * digestStringHex(hashString(encryptString(json))).
   */
  private boolean isDataChanged(JSONObject reportJson) {
    String cachedDigest = CacheStore.getIdentityDigest(context);
    if (TextUtils.isEmpty(cachedDigest)) {
      Logger.debug(NPStringFog.decode(""), "");
      return true;
    }
    try {
      return !cachedDigest.equals(StringUtils2.digestStringHex(StringUtils2.hashString(CoreUtils.encryptString(reportJson.toString()))));
    } catch (Exception e) {
      Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
      return true;
    }
  }

  /**
   * Reads one entry from reportJson, hashes its text and stores the hex digest as the cached
   * identity digest. A missing key makes JSONObject.get throw; that is logged and nothing is
   * stored.
   */
  private void persistDigest() {
    try {
      Object reportObj = reportJson.get(NPStringFog.decode(""));
      if (reportObj != null) {
        String hashValue = StringUtils2.hashString(reportObj.toString());
        String digest = StringUtils2.digestStringHex(hashValue);
        CacheStore.setIdentityDigest(context, digest);
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + digest);
      }
    } catch (Exception e) {
      Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
    }
  }

  @Override
  protected String getTag(Context context) {
    this.context = context;
    return NPStringFog.decode("");
  }

  @Override
  protected void saveTimestamp(Context context, String tag) {
    try {
      JSONObject adIds = IdentityFetcher.collectIds(context);
      if (adIds == null) {
        Logger.warn(NPStringFog.decode(""), "");
        return;
      }
      if (!isDataChanged(adIds)) {
        Logger.debug(NPStringFog.decode(""), "");
        return;
      }
      String data = adIds.toString();
      // If encryption throws, this starting value stays in place. An empty result ends the method
      // before reportJson is touched.
      String encryptedData = NPStringFog.decode("");
      try {
        encryptedData = CoreUtils.encryptString(data);
      } catch (Exception e) {
        Logger.warn("", NPStringFog.decode("") + e.getMessage());
      }
      if (TextUtils.isEmpty(encryptedData)) return;
      if (reportJson == null) reportJson = new JSONObject();
      reportJson.put(NPStringFog.decode(""), encryptedData);
      Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + reportJson + NPStringFog.decode("") + adIds.toString());
    } catch (JSONException e) {
      Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
    }
  }

  @Override
  protected void saveTime(Context context, String tag) {
    if (reportJson == null) {
      Logger.warn(NPStringFog.decode(""), "");
      return;
    }
    CoreUtils.getJsonValue(context, reportJson, NPStringFog.decode(""));
    CoreUtils.reportObjectEvent(context, reportJson);
    super.saveTime(context, tag);
    // Stores the new digest right after the report call, whatever the report's outcome.
    persistDigest();
    Logger.debug(NPStringFog.decode(""), tag + NPStringFog.decode("") + reportJson);
    reportJson = null;
  }
}
