/*
 * Opens the topic detail page for a tapped row of the other-centre list and reports custom event
 * 70.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.data.TopicItem;
import com.uu.gsd.sdk.ui.bbs.GsdTopicDetailFragment;

import obfuse.NPStringFog;

final class OthersCenterTopicItemClickListener implements AdapterView.OnItemClickListener {
	private GsdOthersCenterListViewFragment fragment;

	OthersCenterTopicItemClickListener(GsdOthersCenterListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int i, long l) {
		// Positions 0 to 2 are ignored. A tap at i maps to adapter item i - 2, so the first
		// accepted tap, at 3, reads item 1.
		if (i <= 2) {
            return;
        }
        int position = i - 2;

        // A null item at the mapped position ends the tap without opening anything.
        if(fragment.infoAdapter.getItem(position) !=null) {
            // The item's title is what the detail page receives under the argument key.
            String topicId = ((TopicItem) fragment.infoAdapter.getItem(position)).title;

            fragment.getFragmentManager().beginTransaction();
            GsdTopicDetailFragment topicDetailFragment = new GsdTopicDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(NPStringFog.decode(""), topicId);
            topicDetailFragment.setArguments(bundle);
            fragment.addFragment(topicDetailFragment);
            // The event is reported only after the detail page has been added.
            GsdSdkHelper.reportCustomEvent(70, null);
        }
	}
}
