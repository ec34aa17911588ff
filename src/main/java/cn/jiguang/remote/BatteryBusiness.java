/*
 * Reads the current sticky broadcast for a fixed intent action, copies five integer extras from it
 * into a JSON object and hands that object to the event reporter. The scheduler base drives the
 * calls: getTag first, then saveTimestamp to collect into the batteryInfo field, then saveTime to
 * report it. saveTime does nothing while batteryInfo is null, and it resets the field after
 * reporting, so each collected snapshot is sent once.
 */
package cn.jiguang.remote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.jiguang.sdk.SdkConfig;
import cn.jiguang.task.ActionScheduler;
import cn.jiguang.task.CoreUtils;
import cn.jiguang.log.Logger;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryBusiness extends ActionScheduler {
  @SuppressLint({"StaticFieldLeak"})
  private static volatile BatteryBusiness instance;
  private Context context;
  /**
   * Filled by saveTimestamp and read and reset to null by saveTime. A non-null leftover is reused,
   * and its keys are overwritten.
   */
  private JSONObject batteryInfo;

  /**
   * Double-checked locking: the volatile field makes the instance built inside the lock visible to
   * other threads.
   */
  public static BatteryBusiness getInstance() {
    if (instance == null) {
      synchronized (BatteryBusiness.class) {
        if (instance == null) instance = new BatteryBusiness();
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
  protected void saveTimestamp(Context context, String tag) {
    try {
      String batteryPermission = context.getPackageName() + SdkConfig.permissionSuffix;
      IntentFilter filter = new IntentFilter(NPStringFog.decode(""));
      // Passing a null receiver registers nothing. The call only returns the current sticky
      // intent, or null when none exists, in which case nothing is collected.
      Intent batteryIntent = context.registerReceiver(null, filter, batteryPermission, null);
      if (batteryIntent == null) return;

      // A missing extra reads as -1. Level and scale are stored as given and are not combined into
      // a percentage.
      int level = batteryIntent.getIntExtra(NPStringFog.decode(""), -1);
      int scale = batteryIntent.getIntExtra(NPStringFog.decode(""), -1);

      int status = batteryIntent.getIntExtra(NPStringFog.decode(""), -1);
      // Remaps the status code to the values used in the report
      switch (status) {
        // Codes 1 to 5 become 0, 2, 1, 1 and 3. Any other value passes through unchanged,
        // including -1 for a missing extra; for example, 7 stays 7.
        case 1:
          status = 0;
          break;
        case 2:
          status = 2;
          break;
        case 3:
        case 4:
          status = 1;
          break;
        case 5:
          status = 3;
          break;
        default:
          break;
      }
      int temperature = batteryIntent.getIntExtra(NPStringFog.decode(""), -1);
      int voltage = batteryIntent.getIntExtra(NPStringFog.decode(""), -1);
      if (batteryInfo == null) batteryInfo = new JSONObject();
      batteryInfo.put(NPStringFog.decode(""), level);
      batteryInfo.put(NPStringFog.decode(""), scale);
      batteryInfo.put(NPStringFog.decode(""), status);
      batteryInfo.put(NPStringFog.decode(""), temperature);
      batteryInfo.put(NPStringFog.decode(""), voltage);

      Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + batteryInfo);
    } catch (JSONException e) {
      // If a put fails after earlier puts succeed, batteryInfo stays partly updated and non-null,
      // so the next saveTime still reports it.
      Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
    }
  }


  @Override
  protected void saveTime(Context context, String tag) {
    if (batteryInfo == null) {
      Logger.warn(NPStringFog.decode(""), "");
      return;
    }
    CoreUtils.getJsonValue(context, batteryInfo, NPStringFog.decode(""));
    CoreUtils.reportObjectEvent(context, batteryInfo);
    // The base saveTime runs right after reportObjectEvent, without looking at its outcome.
    super.saveTime(context, tag);
    batteryInfo = null;
  }
}
