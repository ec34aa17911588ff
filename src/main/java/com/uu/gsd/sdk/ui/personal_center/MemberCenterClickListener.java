/*
 * Click handler that asks the shared CardRequests instance to send a member request, with a
 * MemberCenterRefreshListener built from this listener and the fragment's context receiving the
 * reply.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.client.CardRequests;

final class MemberCenterClickListener implements View.OnClickListener {

    final MemberCenterFragment fragment;

    MemberCenterClickListener(MemberCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CardRequests.getInstance(fragment.context).sendMember(new MemberCenterRefreshListener(this, fragment.context));
    }
}
