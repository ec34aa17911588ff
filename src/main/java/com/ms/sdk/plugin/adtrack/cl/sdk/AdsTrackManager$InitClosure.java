/*
 * Packs an init call's arguments so the aspect can run initBody later, passing them on in the
 * order manager, context, app key, oaid, join point.
 */
package com.ms.sdk.plugin.adtrack.cl.sdk;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdsTrackManager$InitClosure extends AroundClosure {
    public AdsTrackManager$InitClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Index 4 is the join point; the array must have five entries.
        AdsTrackManager.initBody((AdsTrackManager) state[0], (Context) state[1], (String) state[2],(String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
