/*
 * Click handler for the nickname submit button: it trims the input, rejects an empty result with a
 * toast, or otherwise passes it to modifyNick.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

final class NickSubmitClickListener implements View.OnClickListener {
   private GsdNickModifyFragment fragment;

   NickSubmitClickListener(GsdNickModifyFragment fragment) {
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      // Trimming makes whitespace-only input count as empty; for example "  " becomes "".
      String nick = this.fragment.nickInput.getText().toString().trim();
      if(TextUtils.isEmpty(nick)) {
         Toast.makeText(this.fragment.context, MR.getStringByName(this.fragment.context, NPStringFog.decode("")), Toast.LENGTH_SHORT).show();
      } else {
         this.fragment.modifyNick(nick);
      }

      // Event 124 is reported on every click, including clicks rejected for empty input.
      GsdSdkHelper.reportCustomEvent(124, null);
   }
}
