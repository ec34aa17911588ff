/*
 * Click handler that closes the nickname screen by popping it from the back stack without sending
 * anything.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class NickModifyClickListener implements View.OnClickListener {
   private GsdNickModifyFragment fragment;

   NickModifyClickListener(GsdNickModifyFragment fragment) {
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      this.fragment.popBackStackSafely();
   }
}
