/*
 * A scheduler subclass whose business is switched off. isIntervalElapsed always returns false,
 * logJson discards its input, and saveTimestamp and saveTime only write debug lines, so this class
 * itself collects and reports nothing.
 */
package cn.jiguang.remote;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.jiguang.task.ActionScheduler;
import cn.jiguang.log.Logger;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class DisabledBusiness extends ActionScheduler {
  @SuppressLint("StaticFieldLeak")
  private static volatile DisabledBusiness instance;
  private Context context;

  /**
   * Private, so getInstance is the only way to obtain an instance.
   */
  private DisabledBusiness() {
  }

  public static DisabledBusiness getInstance() {
    if (instance == null) {
      synchronized (DisabledBusiness.class) {
        if (instance == null) instance = new DisabledBusiness();
      }
    }
    return instance;
  }

  @Override
  protected String getTag(Context context) {
    this.context = context;
    return NPStringFog.decode("");
  }

  @Override
  protected void logJson(String tag, JSONObject json) {
  }

  @Override
  protected void saveTimestamp(Context context, String tag) {
    Logger.debug(NPStringFog.decode(""), "doBusiness");
    Logger.debug(NPStringFog.decode(""), "will not doBusiness");
  }

  @Override
  protected void saveTime(Context context, String tag) {
    Logger.debug(NPStringFog.decode(""), "will not report");
  }

  @Override
  protected boolean isCheckEnabled() {
    // Always true, while isIntervalElapsed below always answers false.
    return true;
  }

  @Override
  protected boolean isIntervalElapsed(Context context, String tag) {
    // Only the logging call can throw here, and the result is false either way.
    try {
      Logger.debug(NPStringFog.decode(""), "business not enable");
      return false;
    } catch (Throwable t) {
      Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + t);
    }
    return false;
  }
}
