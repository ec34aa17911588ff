/*
 * Opens the topic detail fragment for a tapped reply row, passing the topic id in its arguments
 * bundle.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.ReplyTopic;
import com.uu.gsd.sdk.ui.bbs.GsdTopicDetailFragment;

import obfuse.NPStringFog;

final class ReplyTopicItemClickListener implements
        AdapterView.OnItemClickListener {

    private GsdReplyTopicFragment fragment;

    ReplyTopicItemClickListener(GsdReplyTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position 0 is the list header
        if (position > 0) {
            // Positions are shifted by one for the header; for example, tapping position 3 opens
            // replies[2].
            ReplyTopic topic = (ReplyTopic) fragment.replies.get(position - 1);
            GsdTopicDetailFragment detail = new GsdTopicDetailFragment();
            Bundle args = new Bundle();
            args.putString(NPStringFog.decode(""), topic.topicId);
            detail.setArguments(args);
            fragment.addFragment(detail);
        }
    }

}
