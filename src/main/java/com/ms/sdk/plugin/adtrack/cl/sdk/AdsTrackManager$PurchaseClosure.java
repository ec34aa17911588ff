/*
 * Packs a purchase call's arguments so the aspect can run purchaseBody later; state holds manager,
 * player id, boxed amount and join point.
 */
package com.ms.sdk.plugin.adtrack.cl.sdk;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AdsTrackManager$PurchaseClosure extends AroundClosure {
    public AdsTrackManager$PurchaseClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The amount arrives as a boxed Float and Conversions.floatValue unboxes it for the float
        // parameter.
        AdsTrackManager.purchaseBody((AdsTrackManager) state[0], (String) state[1], Conversions.floatValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
