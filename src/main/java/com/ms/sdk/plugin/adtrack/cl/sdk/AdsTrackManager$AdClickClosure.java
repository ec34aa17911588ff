/*
 * Lets the aspect run the real ad-click logic later by storing the call's arguments; run passes
 * state in order (manager, platform, ad type, join point) to adClickEventBody.
 */
package com.ms.sdk.plugin.adtrack.cl.sdk;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AdsTrackManager$AdClickClosure extends AroundClosure {
    public AdsTrackManager$AdClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The ints were boxed when the state array was built, so Conversions.intValue unboxes them
        // back before the static body is called.
        AdsTrackManager.adClickEventBody((AdsTrackManager) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
