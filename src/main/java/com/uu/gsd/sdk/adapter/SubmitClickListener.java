/*
 * PhotoGrid header click handler that takes the owner's item 0 as a GsdArticle and sends a praise
 * request for the owner's thread with that article's summary. The article is handed to
 * FavoriteRequestListener for the reply, and custom event 49 is reported.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.data.GsdArticle;

final class SubmitClickListener implements View.OnClickListener {

  final PhotoGrid.HeaderHolder holder;

  SubmitClickListener(PhotoGrid.HeaderHolder headerHolder) {
    holder = headerHolder;
  }

  @Override
  public final void onClick(View v) {
    // The owner's item 0 must be a GsdArticle, or this cast throws ClassCastException.
    GsdArticle summary = (GsdArticle) holder.owner.getItem(0);
    ForumClient.getInstance(holder.owner.context).praise(holder.owner.threadId, summary.summary, new FavoriteRequestListener(this, holder.owner.context, summary));
    GsdSdkHelper.reportCustomEvent(49, null);
  }

}
