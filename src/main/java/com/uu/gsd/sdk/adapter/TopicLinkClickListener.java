/*
 * Passes a topic link click and its string argument from a PhotoGrid header to the owner's
 * listener as onTopicClick, and ignores the click when no listener is set.
 */
package com.uu.gsd.sdk.adapter;

import com.uu.gsd.sdk.listener.GsdTopicLinkListener;

final class TopicLinkClickListener implements GsdTopicLinkListener {

  private PhotoGrid.HeaderHolder holder;

  TopicLinkClickListener(PhotoGrid.HeaderHolder headerHolder) {
    holder = headerHolder;
  }

  @Override
  public final void onTopicClicked(String paramString) {
    if (holder.owner.listener != null) {
      holder.owner.listener.onTopicClick(paramString);
    }
  }
}
