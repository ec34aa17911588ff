/*
 * Holds a portrait (primary) and a landscape (secondary) UI config, stamps both with one time when
 * they are set, and clears them only for a stamp that is not older than either.
 */
package cn.jiguang.verifysdk.ui;

import android.content.res.Configuration;
import android.os.SystemClock;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.crypto2.Logger;

import obfuse.NPStringFog;

public class UiConfigHolder {
    private JVerifyUIConfig primaryConfig;
    private JVerifyUIConfig secondaryConfig;

    /**
     * Prefers the config for the requested orientation and falls back to the other one. Any other
     * orientation value, or both configs missing, gives a new default config.
     */
    public JVerifyUIConfig getConfig(int orientation) {

        // prefer the config for the requested orientation, fall back to the other one
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (primaryConfig != null)
                return primaryConfig;
            if (secondaryConfig != null)
                return secondaryConfig;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (secondaryConfig != null)
                return secondaryConfig;
            if (primaryConfig != null)
                return primaryConfig;
        }
        return new JVerifyUIConfig.Builder().build();
    }

    /**
     * A missing config counts as time 0. Example: with both set at 5000 ms, releaseIfExpired(4000)
     * keeps them, while releaseIfExpired(5000) clears both.
     */
    public void releaseIfExpired(long stamp) {
        long createTime1 = primaryConfig == null ? 0 : primaryConfig.getCreateTime();
        long createTime2 = secondaryConfig == null ? 0 : secondaryConfig.getCreateTime();
        if (stamp >= createTime1 && stamp >= createTime2) {
            primaryConfig = null;
            secondaryConfig = null;
        } else {
            Logger.debug(NPStringFog.decode(""), "createTime outdated . won't release.");
        }
    }

    public void setConfigs(JVerifyUIConfig primary, JVerifyUIConfig secondary) {
        primaryConfig = primary;
        secondaryConfig = secondary;
        // elapsedRealtime counts from boot and does not jump when the wall clock changes, so
        // stamps stay comparable.
        long stamp = SystemClock.elapsedRealtime();
        if (primary != null)
            primary.setCreateTime(stamp);
        if (secondary != null)
            secondary.setCreateTime(stamp);
    }
}
