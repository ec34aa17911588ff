/*
 * Share callback for PhotoGrid: on success or error it first dismisses the owner's dialog, then
 * passes the same outcome to the owner's share listener, which must be non-null.
 */
package com.uu.gsd.sdk.adapter;

import com.uu.gsd.sdk.listener.GsdShareResultListener;

final class ShareResultListener implements GsdShareResultListener {

  private PhotoGrid owner;

  ShareResultListener(PhotoGrid owner) {
    this.owner = owner;
  }

  @Override
  public final void onShareSuccess() {
    owner.dialog.dismiss();
    owner.shareListener.onShareSuccess();
  }

  @Override
  public final void onShareError(String paramString) {
    owner.dialog.dismiss();
    owner.shareListener.onShareError(paramString);
  }

}
