/*
 * Packs a login call's arguments, passing manager, player id and join point on to loginBody when
 * run is invoked.
 */
package com.ms.sdk.plugin.adtrack.cl.sdk;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdsTrackManager$LoginClosure extends AroundClosure {
    public AdsTrackManager$LoginClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array has three entries here.
        AdsTrackManager.loginBody((AdsTrackManager) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
