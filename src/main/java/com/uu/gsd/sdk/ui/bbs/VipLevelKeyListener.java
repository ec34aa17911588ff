/*
 * Key handler that makes the back key step back through the VIP web view's history and lets it
 * through only when there is no history.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.KeyEvent;
import android.view.View;

final class VipLevelKeyListener implements View.OnKeyListener {
   private GsdMyVipLevelFragment fragment;

   VipLevelKeyListener(GsdMyVipLevelFragment fragment) {
      this.fragment = fragment;
   }

   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      boolean handled;
      // Only ACTION_DOWN is handled, so the matching key-up does not trigger a second goBack.
      if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
         if(this.fragment.webView.canGoBack()) {
            this.fragment.webView.goBack();
            handled = true;
         } else {
            // Returning false lets the back key fall through to normal handling and leave the
            // screen.
            handled = false;
         }
      } else {
         handled = false;
      }

      return handled;
   }
}
