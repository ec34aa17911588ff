/*
 * Back button handler for the user topic screen that pops the top entry from the fragment's own
 * fragment manager back stack.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class UserTopicBackClickListener implements View.OnClickListener {

    private GsdUserTopicFragment fragment;

    UserTopicBackClickListener(GsdUserTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
