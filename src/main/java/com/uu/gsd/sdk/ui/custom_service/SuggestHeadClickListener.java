/*
 * Click handler that opens a GsdOthersCenterListViewFragment for the clicked view, passing that
 * view's tag as a string argument in a new Bundle.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.os.Bundle;
import android.view.View;

import com.uu.gsd.sdk.ui.personal_center.GsdOthersCenterListViewFragment;

import obfuse.NPStringFog;

final class SuggestHeadClickListener implements View.OnClickListener {

    private SuggestDetailFragment fragment;

    SuggestHeadClickListener(SuggestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GsdOthersCenterListViewFragment centerFragment = new GsdOthersCenterListViewFragment();
        Bundle bundle = new Bundle();
        // The tag must be a String or null; any other type throws ClassCastException here.
        bundle.putString(NPStringFog.decode(""), (String) v.getTag());
        centerFragment.setArguments(bundle);
        fragment.addFragment(centerFragment);
    }
}
