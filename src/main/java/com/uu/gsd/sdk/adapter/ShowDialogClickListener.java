/*
 * Click handler that opens a new ImagePreviewDialog on the owner's context with the text captured
 * at construction, one dialog per click.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.view.ImagePreviewDialog;

final class ShowDialogClickListener implements View.OnClickListener {

  private PhotoGrid owner;
  private String text;

  ShowDialogClickListener(PhotoGrid owner, String text) {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public final void onClick(View v) {
    new ImagePreviewDialog(owner.context, text).show();
  }

}
