/*
 * Central static settings for server addresses: default and built-in host-to-port tables, getters
 * for primary, backup, secondary and tertiary hosts, and override fields that ProbeTask.connect
 * applies to every attempt. Each getter checks a test-environment value first, then, for primary
 * and backup only, a value stored in preferences, then a built-in default. applyConfig writes
 * primary and backup hosts from a JSON string into those preferences, so later getPrimaryHost and
 * getBackupHost calls return them.
 */
package cn.jiguang.hostconfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;

import java.util.LinkedHashMap;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class HostConfig {
    public static String configuredHost;
    public static int configuredPort;
    /**
     * When non-empty, ProbeTask.connect replaces every host with this name; overridePort does the
     * same for the port when it is above 0.
     */
    public static String overrideHost;
    public static int overridePort;
    private static String testPrimaryHost = "";
    private static String testBackupHost = "";
    private static String testSecondaryHost = "";
    private static String testTertiaryHost = "";

    /**
     * Insertion-ordered, so hosts come out in the order they were put.
     */
    private static final LinkedHashMap<String, Integer> defaultHostPorts = new LinkedHashMap<>();

    static {
        defaultHostPorts.put(NPStringFog.decode(""), 19000);
        defaultHostPorts.put(NPStringFog.decode(""), 19000);
        defaultHostPorts.put(NPStringFog.decode(""), 19000);
    }

    private static final LinkedHashMap<String, Integer> builtinHostPorts = new LinkedHashMap<>();

    static {
        try {
            // Decoded with the platform default charset; any failure is swallowed and leaves the
            // map holding only the entries added before it.
            String PrimaryHost = new String(Base64.decode(NPStringFog.decode(""), Base64.NO_WRAP));
            String BackupHost = new String(Base64.decode(NPStringFog.decode(""), Base64.NO_WRAP));
            String SecondaryHost = new String(Base64.decode(NPStringFog.decode(""), Base64.NO_WRAP));
            builtinHostPorts.put(PrimaryHost, 19000);
            builtinHostPorts.put(BackupHost, 19000);
            builtinHostPorts.put(SecondaryHost, 19000);
        } catch (Throwable e) {
        }
    }

    // Only consulted in the test environment when not empty
    private static final LinkedHashMap<String, Integer> testHostPorts = new LinkedHashMap<>();

    private static final LinkedHashMap<String, Integer> testBuiltinHostPorts = new LinkedHashMap<>();

    public static String getPrimaryHost(Context context) {
        // Priority: the test host in the test environment, then the stored primary host, then the
        // built-in default.
        if (JCoreManager.isTestEnv() && !TextUtils.isEmpty(testPrimaryHost)) {
            return testPrimaryHost;
        }
        String primaryHost = SpHelper.loadValue(context, ConfigKey.primaryHostKey());
        if (!TextUtils.isEmpty(primaryHost)) {
            return primaryHost;
        }
        return NPStringFog.decode("");
    }

    public static String getSecondaryHost() {
        // No stored value is consulted here, unlike in the primary and backup getters.
        return (!JCoreManager.isTestEnv() || TextUtils.isEmpty(testSecondaryHost)) ? NPStringFog.decode("") : testSecondaryHost;
    }

    public static String getTertiaryHost() {
        return (!JCoreManager.isTestEnv() || TextUtils.isEmpty(testTertiaryHost)) ? NPStringFog.decode("") : testTertiaryHost;
    }

    public static String getBackupHost(Context context) {
        if (JCoreManager.isTestEnv() && !TextUtils.isEmpty(testBackupHost)) {
            return testBackupHost;
        }
        String primaryHost = SpHelper.loadValue(context, ConfigKey.backupHostKey());
        if (!TextUtils.isEmpty(primaryHost)) {
            return primaryHost;
        }
        return NPStringFog.decode("");
    }

    public static LinkedHashMap<String, Integer> getHostPorts() {
        // Returns the map instance itself, so changes made by a caller show up in later calls.
        return (!JCoreManager.isTestEnv() || testHostPorts.isEmpty()) ? defaultHostPorts : testHostPorts;
    }

    public static LinkedHashMap<String, Integer> getBuiltinHostPorts() {
        return (!JCoreManager.isTestEnv() || testBuiltinHostPorts.isEmpty()) ? builtinHostPorts : testBuiltinHostPorts;
    }

    public static void applyConfig(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            LogUtil2.warnInternal(NPStringFog.decode(""), "");
            return;
        }
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + id);
        try {
            // Malformed JSON is swallowed and nothing is saved. optString gives an empty value for
            // absent keys, which the checks skip, so a missing key leaves its stored value
            // untouched.
            JSONObject data = new JSONObject(id);
            String backup_host = data.optString(NPStringFog.decode(""));
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + backup_host);
            if (!TextUtils.isEmpty(backup_host)) {
                SpHelper.save(context, new ConfigKey[]{ConfigKey.backupHostKey().setValue(backup_host)});
            }
            String appkey = data.optString(NPStringFog.decode(""));
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + appkey);
            if (!TextUtils.isEmpty(appkey)) {
                // The value read here goes under the primary host key, which getPrimaryHost reads
                // next.
                SpHelper.save(context, new ConfigKey[]{ConfigKey.primaryHostKey().setValue(appkey)});
            }
        } catch (Throwable th) {
        }
    }
}
