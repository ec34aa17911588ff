/*
 * Runs on the UI thread after real-name authentication succeeds. It hides the loading indicator,
 * swaps the name container for the id container, and marks the session user as verified. It then
 * passes the callback's account and password values (the name and id-card text) to
 * SocialApiClient.notifyPaySuccess.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.SocialApiClient;

final class AuthSucceededRunnable implements Runnable {
    private RealAuthCallback owner;

    AuthSucceededRunnable(RealAuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.fragment.dismissLoading();
        owner.owner.fragment.nameContainer.setVisibility(View.GONE);
        owner.owner.fragment.idContainer.setVisibility(View.VISIBLE);
        SdkSession.getInstance().getUser().realNameVerified = true;
        SocialApiClient.getInstance(owner.owner.fragment.context).notifyPaySuccess
                (owner.owner.fragment, owner.account, owner.password, new AuthSubmitListener(this, owner.owner.fragment.context));
    }
}
