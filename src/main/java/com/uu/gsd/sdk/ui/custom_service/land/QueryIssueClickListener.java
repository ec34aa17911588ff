/*
 * A click adds a new GsdLandMyQFragment through the owning fragment's addFragment, so every click
 * opens a fresh instance.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class QueryIssueClickListener implements View.OnClickListener {

    private GsdLandCommitSuccessFragment fragment;

    QueryIssueClickListener(GsdLandCommitSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.addFragment(new GsdLandMyQFragment());
    }
}
