/*
 * Builds a map of report fields from the arguments and hands it to the SDK router as an action on
 * the cached application context. Each argument is added only when it is non-empty, and for one
 * particular event parameter the current player id is added too, when the login result holds one.
 */
package com.ms.sdk.plugin.login.ledou.custom.report;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;

import java.util.HashMap;

import obfuse.NPStringFog;

public class DlogReport {
    private static final String TAG = "";

    /**
     *
     * @param eventId 事件Id
     * @param eventParam 参数key
     * @param eventParamValue 参数值
     * @param extra 扩展字段
     */
    public static void report(String eventId, String eventParam, String eventParamValue, String extra) {
        // Null or empty arguments leave their key out of the map rather than mapping it to an
        // empty value.
        HashMap map = new HashMap<>(4);
        if (!TextUtils.isEmpty(eventId)) map.put(NPStringFog.decode(""), eventId);
        if (!TextUtils.isEmpty(eventParam)) map.put(NPStringFog.decode(""), eventParam);
        if (!TextUtils.isEmpty(eventParamValue)) map.put(NPStringFog.decode(""), eventParamValue);
        if (!TextUtils.isEmpty(extra)) map.put(NPStringFog.decode(""), extra);
        // Compares against the raw eventParam, so a null parameter never matches and never
        // triggers the player id lookup.
        if (NPStringFog.decode("").equals(eventParam)) {
            MsLoginResultBean msLoginResultBean = MsLoginApiLogic.getInstance().getMsLoginResultBean();
            // Each link in the chain is null-checked, so a missing login result, player or player
            // id just leaves the player id out.
            if (msLoginResultBean != null
                    && msLoginResultBean.getPlayer() != null
                    && !TextUtils.isEmpty(msLoginResultBean.getPlayer().getPlayerId())) {
                map.put(NPStringFog.decode(""), msLoginResultBean.getPlayer().getPlayerId());
            }
        }

        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + map);
        SDKRouter.getInstance().action(ApplicationCache.get(), NPStringFog.decode(""), map, null);
    }
}
