/*
 * Holds the view and registers itself on it through setPresenter in the constructor, so
 * constructing the presenter is what connects the pair.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.moreway;

import android.support.annotation.NonNull;

/**
 * <p>Presenter of the more-ways login dialog</p>
 */
public class MorePresenter implements IMoreContract.IMorePresenter {

    private IMoreContract.IMoreView iView;

    public MorePresenter(@NonNull IMoreContract.IMoreView iView) {
        this.iView = iView;
        iView.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
