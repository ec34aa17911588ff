/*
 * Third stage of a barrage item: after the random pause ends, it animates one float property of
 * the item's view from 1 to 0 over owner.duration milliseconds, then passes owner and slot to
 * RemoveSlotListener.
 */
package com.uu.gsd.sdk.view.red_envelope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import obfuse.NPStringFog;

final class StartAnimListener extends AnimatorListenerAdapter {


    private BarrageAnimView owner;
    private BarrageAnimView.Slot slot;

    StartAnimListener(BarrageAnimView owner,
                      BarrageAnimView.Slot slot) {
        super();
        this.owner = owner;
        this.slot = slot;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // 接着播放最后一段动画，结束后移除.
        ObjectAnimator anim = ObjectAnimator.ofFloat(slot.view,
                NPStringFog.decode(""), 1, 0);
        anim.setDuration(owner.duration);
        anim.addListener(new RemoveSlotListener(owner,slot));
        anim.start();
    }
}
