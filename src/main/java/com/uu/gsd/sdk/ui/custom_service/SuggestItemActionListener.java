/*
 * Routes the left and right actions of the suggestion detail header to
 * SuggestDetailFragment.sendReply. Each side passes its own fixed string and the tapped view, then
 * reports event 28 for the left action or 29 for the right.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.adapter.TopicHeaderAdapter;

import obfuse.NPStringFog;

final class SuggestItemActionListener implements TopicHeaderAdapter.DetailActionListener{
    private SuggestDetailFragment fragment;
   SuggestItemActionListener(SuggestDetailFragment suggestDetailFragment) {
       this.fragment = suggestDetailFragment;
   }
    @Override
    public final void onLeftClick(View v) {
        // The tapped view is passed along with the fragment and the action's string.
        SuggestDetailFragment.sendReply(fragment, NPStringFog.decode(""), v);
        GsdSdkHelper.reportCustomEvent(28, null);
    }

    @Override
    public final void onRightClick(View v) {
        SuggestDetailFragment.sendReply(fragment, NPStringFog.decode(""), v);
        GsdSdkHelper.reportCustomEvent(29, null);
    }
}
