/*
 * Click handler that opens the viewed user's topics. It builds a GsdUserTopicFragment carrying the
 * user's uid in its arguments and pushes it through addFragment, ignoring clicks until a user is
 * loaded.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.View;

import obfuse.NPStringFog;

final class OthersCenterTopicClickListener implements View.OnClickListener {
    private GsdOthersCenterListViewFragment fragment;

    OthersCenterTopicClickListener(GsdOthersCenterListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.user == null) {
            return;
        }
        GsdUserTopicFragment topicFragment = new GsdUserTopicFragment();
        Bundle args = new Bundle();
        args.putString(NPStringFog.decode(""), fragment.user.uid);
        topicFragment.setArguments(args);
        fragment.addFragment(topicFragment);
    }
}
