/*
 * Lets the SDK close its login page; when closeAnim is false the closing animation is skipped.
 */
package cn.jiguang.verifysdk;

import cn.jiguang.verifysdk.api.RequestCallback;

/**
 * The login page as the SDK sees it: it can be closed, with or without its closing animation.
 */
public interface PageCallback {
    void getToken(boolean closeAnim, RequestCallback<String> callback);
}
