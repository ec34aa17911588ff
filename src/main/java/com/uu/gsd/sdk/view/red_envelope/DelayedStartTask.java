/*
 * Second stage of a barrage item's animation, posted by BarrageAnimView.showNext. It runs an
 * animator whose value never changes, used only as a random timer of 0 to 999 ms. When that timer
 * ends, it hands the same owner and slot to StartAnimListener.
 */
package com.uu.gsd.sdk.view.red_envelope;

import android.animation.ValueAnimator;

import java.util.Random;

final class DelayedStartTask implements Runnable {




    private BarrageAnimView owner;
    private BarrageAnimView.Slot slot;

    DelayedStartTask(BarrageAnimView owner,
                     BarrageAnimView.Slot slot) {
        super();
        this.owner = owner;
        this.slot = slot;
    }

    @Override
    public final void run() {
        // 暂停一会儿，暂停的时间是随机的。
        ValueAnimator vaPause = ValueAnimator.ofFloat(0, 0);
        vaPause.setDuration(new Random().nextInt(1000));
        vaPause.addListener(new StartAnimListener(owner,slot));
        vaPause.start();
    }
}
