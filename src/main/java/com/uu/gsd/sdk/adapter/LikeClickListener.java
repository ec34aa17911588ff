/*
 * Click handler that sends a praise request through ForumClient for the owner's thread and the
 * stored target id. The owner, the count text and the count view are package-visible so that
 * LikeResponseListener can update the shown count on success.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.client.ForumClient;

final class LikeClickListener implements View.OnClickListener {

  final PhotoGrid owner;
  private String targetId;
  final String countText;
  final TextView countView;

  LikeClickListener(PhotoGrid adapter, String id, String text, TextView view) {
    owner = adapter;
    targetId = id;
    countText = text;
    countView = view;
  }

  @Override
  public final void onClick(View v) {
    ForumClient.getInstance(owner.context).praise(owner.threadId, targetId, new LikeResponseListener(this, owner.context));

  }

}
