/*
 * Bundles a clicked view, whether tapping it should close the page, and the JVerifyUIClickCallback
 * to run, into one value handed to click handlers.
 */
package cn.jiguang.verifysdk.config;

import android.view.View;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;

public class ClickEvent {
    public View view;
    public boolean closeOnClick;
    public JVerifyUIClickCallback callback;

    public ClickEvent(View view, boolean closeOnClick, JVerifyUIClickCallback callback) {
        this.view = view;
        this.closeOnClick = closeOnClick;
        this.callback = callback;
    }
}
