/*
 * Performs SDK parameter setup: parses the three config files, resolves hosts from them and
 * records the app version name in ParamsWrapper. init is synchronized and returns early once a
 * parse has succeeded.
 */
package com.ms.sdk.core.data;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ms.sdk.base.utils.ApplicationCache;

import obfuse.NPStringFog;

public class MsParams {

    public static boolean initSuccess = false;

    public synchronized static boolean init(Context context) {

        if(initSuccess){
            return initSuccess;
        }

        // Host resolution and the version lookup run even when parsing fails, so a failed init can
        // still set some parameters, and a later call repeats all three steps.
        initSuccess = parseConfig(context);
        MsHost.initHost();
        parseAppVersion();
        return initSuccess;
    }

    /**
     * && short-circuits, so if the main config fails, the SDK and company files are not read. The
     * order also decides which file wins on shared keys.
     */
    private static boolean parseConfig(Context context) {
        return MsConfig.parseMsConfigs(context)
                && MsConfig.parseMsSdkConfigs(context)
                && MsConfig.parseMsCompanyConfigs(context);
    }

    private static void parseAppVersion() {
        String versionName = NPStringFog.decode("");
        try {
            PackageInfo pi = ApplicationCache.get().getPackageManager().getPackageInfo
                    (ApplicationCache.get().getPackageName(), 0);
            // If the package declares no version name, this is null, and ParamsWrapper.put then
            // drops it instead of storing the decoded default.
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ParamsWrapper.get().put(NPStringFog.decode(""), versionName);
    }
}
