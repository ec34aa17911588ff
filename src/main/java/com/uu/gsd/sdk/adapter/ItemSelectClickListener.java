package com.uu.gsd.sdk.adapter;

import android.view.View;

final class ItemSelectClickListener implements View.OnClickListener
{

    private TopicDetailAdapter.TopicSelector topicSelector;
    private int position;
    ItemSelectClickListener(TopicDetailAdapter.TopicSelector topicSelector,int position) {
        this.topicSelector = topicSelector;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (topicSelector.photoGrid.listener != null) {
            topicSelector.photoGrid.listener.onItemSelected(position);
        }
    }
}
