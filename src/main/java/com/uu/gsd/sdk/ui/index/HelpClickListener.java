/*
 * Handles the right-hand button of the page that IndexFragment.showWebPage opens. It reports
 * custom event 174, then pushes another web page fragment onto the index fragment. That page's URL
 * is the forum API base plus a decoded suffix, and its title is a string resource looked up by
 * name.
 */
package com.uu.gsd.sdk.ui.index;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.GsdWebViewFragment;
import com.uu.gsd.sdk.util.ServerUrls;

import obfuse.NPStringFog;

final class HelpClickListener implements View.OnClickListener {

    private IndexFragment fragment;

    HelpClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        GsdSdkHelper.reportCustomEvent(174,
            null);
        GsdWebViewFragment.Builder args
            = new GsdWebViewFragment.Builder();
        String url
            = ServerUrls.bbsApiUrl
            + NPStringFog.decode("");
        String title
            = MR.getStringByName(fragment.context,
            NPStringFog.decode(""));
        args.setUrl(url).setTitle(title);
        // This local shadows the field, so the next line reaches the index fragment through this.
        GsdWebViewFragment fragment = args.build();
        this.fragment.addFragment(fragment);
    }
}
