/*
 * The view can dismiss itself and receives its presenter through setPresenter; the presenter
 * exposes only getIt.
 */
package com.ms.sdk.plugin.policy.function.juvenilestips;

/**
 * 未成年提示框的 view 与 presenter 约定
 */
public interface IJuvenilesTipsContract {

    interface IJuvenilesTipsView {
        void dismissSelf();

        void setPresenter(IJuvenilesTipsPresenter presenter);
    }

    interface IJuvenilesTipsPresenter {
        void getIt();
    }
}
