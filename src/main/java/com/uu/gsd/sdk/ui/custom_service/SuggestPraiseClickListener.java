/*
 * Click handler that opens the praise list for the current suggestion. It passes the type value 1
 * and the suggestion's id in the arguments, pushes the list onto the detail fragment and reports a
 * custom event.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.os.Bundle;
import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.ui.bbs.GsdPraiseListFragment;

import obfuse.NPStringFog;

final class SuggestPraiseClickListener implements View.OnClickListener {

    private SuggestDetailFragment detailFragment;

    SuggestPraiseClickListener(SuggestDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public final void onClick(View v) {
        {
            GsdPraiseListFragment fragment = new GsdPraiseListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(NPStringFog.decode(""), 1);
            // Reads suggestData.id, so suggestData must be set before the click.
            bundle.putString(NPStringFog.decode(""), detailFragment.suggestData.id);
            fragment.setArguments(bundle);
            detailFragment.addFragment(fragment);
            GsdSdkHelper.reportCustomEvent(31, null);
        }
    }

}
