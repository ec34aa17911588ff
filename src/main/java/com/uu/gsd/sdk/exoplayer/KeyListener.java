/*
 * Forwards key presses on the player view to its media controller, except back, escape and menu,
 * which return false so the Activity or the system handles them.
 */
package com.uu.gsd.sdk.exoplayer;

import android.view.KeyEvent;
import android.view.View;

final class KeyListener implements View.OnKeyListener {
  private GsdVideoPlayer player;

  KeyListener(GsdVideoPlayer player) {
    this.player = player;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_MENU) {
      return false;
    }
    return player.controller.dispatchKeyEvent(keyEvent);
  }
}
