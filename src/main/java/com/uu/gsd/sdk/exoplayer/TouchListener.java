/*
 * Toggles the controller on each touch-down: a visible controller is hidden and the listener gets
 * onPlayToggle(false), while a hidden one is shown through onPlaybackEnded. Touch-up calls
 * performClick, and every event is consumed by returning true.
 */
package com.uu.gsd.sdk.exoplayer;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {
  private GsdVideoPlayer player;
  
  TouchListener(GsdVideoPlayer player) {
    this.player = player;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (player.controller.isShowing()) {
        player.controller.hide();
        if (player.playerEventListener != null) {
          player.playerEventListener.onPlayToggle(false);
        }
      } else {
        player.onPlaybackEnded();
      }
      
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      v.performClick();
    }

    return true;
  }
}
