/*
 * Click handler that calls refresh on the GsdMySuggestFragment it was built with, and does nothing
 * else.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    private GsdMySuggestFragment fragment;

    EmptyClickListener(GsdMySuggestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.refresh();
    }
}
