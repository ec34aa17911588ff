/*
 * Keeps two stored values in step with the device and the SDK. refreshIdentity saves a changed
 * device id and reports a boot event. syncLegacyId reports a stop event on a matching version
 * change, then saves the current version.
 */
package cn.jiguang.alarm;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.device.DeviceInfo;
import cn.jiguang.event.EventReporter;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.util2.StringUtils2;

import obfuse.NPStringFog;

public class StateChecker
{
    public static boolean refreshIdentity(Context context)
    {
        String savedDeviceId = SpHelper.getValue(context, ConfigKey.getDeviceIdKey());
        String curDeviceId = DeviceInfo.getDeviceId(context);
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + curDeviceId + NPStringFog.decode("") + savedDeviceId);

        // Returns false only when a saved id exists, is not blank, differs from a fixed decoded
        // value and matches the current id ignoring case. In every other case the current id is
        // saved, a boot is reported and true is returned.
        if ((!StringUtils2.isBlank(savedDeviceId)) && (!NPStringFog.decode("").equals(savedDeviceId)))
        {
            if (savedDeviceId.equalsIgnoreCase(curDeviceId))
            {
                return false;
            }
        }

        SpHelper.save(context, new ConfigKey[]{((ConfigKey)ConfigKey.getDeviceIdKey()).setValue(curDeviceId)});
        LogUtil2.debugAll(NPStringFog.decode(""), "");
        EventReporter.reportBoot(context);
        return true;
    }

    public static void syncLegacyId(Context context)
    {
        String savedVer = SpHelper.getValue(context, ConfigKey.getSavedVersionKey());
        String curVer = NPStringFog.decode("");

        if (((TextUtils.isEmpty(savedVer)) || (savedVer.startsWith(NPStringFog.decode("")))) && (curVer.startsWith(NPStringFog.decode(""))))
        {
            EventReporter.reportStop(context);
        }
        if ((TextUtils.isEmpty(savedVer)) || (!curVer.equals(savedVer)))
        {
            SpHelper.save(context, new ConfigKey[]{((ConfigKey)ConfigKey.getSavedVersionKey()).setValue(curVer)});
        }
    }
}
