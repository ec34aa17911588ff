/*
 * Header click handler for PhotoGrid: it sends a praise click to the owner's listener when one is
 * set, then always reports custom event 50, with or without a listener.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class ConfirmClickListener implements View.OnClickListener {

  private PhotoGrid.HeaderHolder holder;

  ConfirmClickListener(PhotoGrid.HeaderHolder headerHolder) {
    holder = headerHolder;
  }

  @Override
  public final void onClick(View view) {
    if (holder.owner.listener != null) {
      holder.owner.listener.onPraiseClick();
    }
    GsdSdkHelper.reportCustomEvent(50, null);
  }

}
