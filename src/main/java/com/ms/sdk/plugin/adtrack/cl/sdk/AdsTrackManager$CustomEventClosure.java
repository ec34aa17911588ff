/*
 * Packs a custom-event call's arguments so the aspect can run customEventBody later, passing them
 * on in the order manager, event id, extras, join point.
 */
package com.ms.sdk.plugin.adtrack.cl.sdk;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.json.JSONObject;

public class AdsTrackManager$CustomEventClosure extends AroundClosure {
    public AdsTrackManager$CustomEventClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Casts depend on the state array built in AdsTrackManager.customEvent keeping this exact
        // order.
        AdsTrackManager.customEventBody((AdsTrackManager) state[0], (String) state[1], (JSONObject) state[2], (JoinPoint) state[3]);
        return null;
    }
}
