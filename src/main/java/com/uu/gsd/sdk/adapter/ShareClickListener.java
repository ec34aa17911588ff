/*
 * Click handler for the article of a PhotoGrid item. After a real-name check it passes the
 * article's title and summary to the grid listener's onReplyClick and reports custom event 55.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;

final class ShareClickListener implements View.OnClickListener
{
    private PhotoGrid.ItemHolder topicSelector;
    private GsdArticle article;
    ShareClickListener(PhotoGrid.ItemHolder  topicSelector, GsdArticle article) {
        this.topicSelector = topicSelector;
        this.article = article;
    }

    @Override
    public final void onClick(View v) {
        // A true result from the real-name check ends the click here, so neither the listener call
        // nor the event report runs. The grid's activity must be a GsdSdkMainActivity for the cast
        // to succeed.
        if (GsdSdkHelper.checkRealNameAuth((GsdSdkMainActivity) topicSelector.photoGrid.activity)) {
            return;
        }
        if (topicSelector.photoGrid.listener != null) {
            topicSelector.photoGrid.listener.onReplyClick(article.title, article.summary);
        }

        GsdSdkHelper.reportCustomEvent(55, null);
    }
}
