/*
 * Defines the calls a carrier-side provider receives during a login page's life. onPageShown and
 * onLoginClicked are optional hooks whose defaults do nothing; every other method must be
 * implemented.
 */
package cn.jiguang.verifysdk.ui;

import cn.jiguang.verifysdk.PageCallback;
import cn.jiguang.verifysdk.api.RequestCallback;

/**
 * The carrier side of a login page: what the page and the SDK tell it while the page is up.
 */
public interface AuthProvider {
    void onResult(int code);

    void setPageCallback(PageCallback callback);

    void getToken(boolean closeAnim, RequestCallback<String> callback);

    void cancelLogin();

    void onPageFinished();

    default void onPageShown() {
    }

    default void onLoginClicked() {
    }
}
