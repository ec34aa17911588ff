/*
 * Last stage of a barrage item: when the final animator ends, it removes the item's view, clears
 * the busy flag of its lane (2 maps to leftLaneBusy, 1 to rightLaneBusy) and calls showNext, which
 * can refill the freed lane without waiting for the next 200 ms poll.
 */
package com.uu.gsd.sdk.view.red_envelope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RemoveSlotListener  extends AnimatorListenerAdapter {


    private BarrageAnimView owner;
    private BarrageAnimView.Slot slot;

    RemoveSlotListener(BarrageAnimView owner,
                    BarrageAnimView.Slot slot) {
        super();
        this.owner = owner;
        this.slot = slot;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // 动画全部结束.

        owner.removeView(slot.view);

        if (slot.lane == 2) {
            owner.leftLaneBusy = false;
        } else if (slot.lane == 1) {
            owner.rightLaneBusy = false;
        }
        // 再次调用 showNext，显示下一条
        owner.showNext();
    }

}
