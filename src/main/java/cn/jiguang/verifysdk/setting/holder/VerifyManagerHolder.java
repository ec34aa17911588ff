/*
 * Keeps one process-wide VerifyManager in a static field. get returns null until set is called,
 * and each set replaces the previous manager.
 */
package cn.jiguang.verifysdk.setting.holder;

import cn.jiguang.verifysdk.login.VerifyManager;

/**
 * Holds the manager whose UI configs the login page uses; set when the SDK's entry class loads.
 */
public class VerifyManagerHolder {
    private static VerifyManager manager;

    public static void set(VerifyManager verifyManager) {
        manager = verifyManager;
    }

    public static VerifyManager get() {
        return manager;
    }
}
