/*
 * Opens the detail of a tapped hot question. It builds a HotQuestionDetailFragment, passes the uid
 * of the matching ProfileInfo in its argument bundle, pushes it through the hot-question fragment
 * and reports custom event 106.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.ProfileInfo;

import obfuse.NPStringFog;

final class HotQuestionItemClickListener implements AdapterView.OnItemClickListener {
   private HotQuestionFragment fragment;
   HotQuestionItemClickListener(HotQuestionFragment hotQuestionFragment) {
       this.fragment = hotQuestionFragment;
   }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HotQuestionDetailFragment hotQuestionDetailFragment = new HotQuestionDetailFragment();
        Bundle bundle = new Bundle();
        // The list position is one ahead of the questions index, so a tap at position 1 reads
        // questions.get(0) and a tap at position 3 reads index 2.
        bundle.putString(NPStringFog.decode(""), ((ProfileInfo) fragment.questions.get(position-1)).uid);
        hotQuestionDetailFragment.setArguments(bundle);
        fragment.addFragment(hotQuestionDetailFragment);
        com.uu.gsd.sdk.GsdSdkHelper.reportCustomEvent(106, null);
    }
}
