/*
 * Packs network, SIM, Wi-Fi and mode states into one bit mask and reports it as a single field.
 * The three boolean setters each set or clear their own bit, while setMode only adds bits. The
 * gate consults the shared SessionManager config.
 */
package cn.jiguang.verifysdk.session.report;

import android.content.Context;

import cn.jiguang.verifysdk.config.SdkConfig;
import cn.jiguang.verifysdk.config.SessionManager;
import cn.jiguang.verifysdk.crypto2.Logger;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 状态上报，记录状态标志位
 */
public class StatusReport extends BaseReport {

    private int flags = 0;

    public StatusReport(long timestamp) {
        super(timestamp);
    }

    @Override
    public String getReportName() {
        return NPStringFog.decode("");
    }

    public void setNetworkFlag(boolean hasNetwork) {
        if (hasNetwork) {
            flags |= 0x01;
        } else {
            flags &= ~0x01;
        }
    }

    public void setSimFlag(boolean hasSim) {
        if (hasSim) {
            flags |= 0x02;
        } else {
            flags &= ~0x02;
        }
    }

    public void setWifiFlag(boolean hasWifi) {
        if (hasWifi) {
            flags |= 0x04;
        } else {
            flags &= ~0x04;
        }
    }

    /**
     * Modes 2, 3 and 4 set 0x08, 0x10 and 0x20, and any other value sets 0x80. Bits are never
     * cleared, so setMode(2) followed by setMode(3) leaves both 0x08 and 0x10 set.
     */
    public void setMode(int mode) {
        switch (mode) {
            case 2:
                flags |= 0x08;
                break;
            case 3:
                flags |= 0x10;
                break;
            case 4:
                flags |= 0x20;
                break;
            default:
                flags |= 0x80;
        }
    }

    @Override
    protected boolean shouldReport(Context ctx) {
        // Sends when no config is available, either in memory or in PrefsCache, or when the config
        // has no switches; otherwise it sends only when switchE is 1. hasCachedSession may load
        // the config as a side effect.
        if (!SessionManager.getInstance().hasCachedSession()) return true;
        SdkConfig.SwitchConfig sw = SessionManager.getInstance().getSession().switches;
        if (sw == null) return true;
        return sw.switchE == 1;
    }

    @Override
    protected JSONObject toJsonBody() {
        JSONObject body = new JSONObject();
        try {
            // Example: network on, Wi-Fi on and mode 3 give 0x01 | 0x04 | 0x10 = 0x15, which is
            // sent as 21.
            body.put(NPStringFog.decode(""), flags);
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + flags);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
