/*
 * Dismisses the owning PhotoGrid's dialog as soon as the watched view loses focus; gaining focus
 * does nothing.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class FocusDismissListener implements View.OnFocusChangeListener {

  private PhotoGrid owner;

  FocusDismissListener(PhotoGrid owner) {
    this.owner = owner;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    if (!hasFocus) {
      owner.dialog.dismiss();
    }
  }

}
