/*
 * Fetches the player id and channel id by running synchronous router actions with the caller's
 * context and no extra argument.
 */
package com.ms.sdk.plugin.payment.data;

import android.content.Context;

import com.ms.sdk.base.router.sdk.SDKRouter;

import obfuse.NPStringFog;

public class ParamsCache {
    public static String getPlayerId(Context ctx){
        Object obj = SDKRouter.getInstance().syncAction(ctx, NPStringFog.decode(""), null);
        // A null router result is replaced by a decoded fallback string rather than returned as
        // null.
        if (obj == null)return NPStringFog.decode("");
        return (String) obj;
    }
    public static String getChannelId(Context ctx){
        return (String) SDKRouter.getInstance().syncAction(ctx,NPStringFog.decode(""),null);
    }
}
