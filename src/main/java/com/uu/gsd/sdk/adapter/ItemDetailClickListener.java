/*
 * Click handler for a PhotoGrid item: it passes the GsdArticle captured at construction to the
 * owner's listener as a video click, and does nothing when no listener is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.data.GsdArticle;

final class ItemDetailClickListener implements View.OnClickListener {

  private PhotoGrid.ItemHolder holder;
  private GsdArticle data;

  ItemDetailClickListener(PhotoGrid.ItemHolder holder, GsdArticle data) {
    this.holder = holder;
    this.data = data;
  }

  @Override
  public final void onClick(View view) {
    if (holder.owner.listener != null) {
      holder.owner.listener.onVideoClick(data);
    }
  }
}
