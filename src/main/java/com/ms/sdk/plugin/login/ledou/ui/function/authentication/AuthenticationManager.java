/*
 * Eager singleton holding at most one real-name dialog reference; saving a new dialog replaces the
 * old reference without dismissing the old dialog.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

/**
 * 保存正在显示的实名认证弹窗，防沉迷策略要求时将其关闭
 */
public class AuthenticationManager {

    private static final AuthenticationManager imp = new AuthenticationManager();

    private AuthenticationDialog authenticationDialog;

    public static AuthenticationManager getImp() {
        return imp;
    }

    public void saveAuthenticationDialog(AuthenticationDialog dialog) {
        authenticationDialog = dialog;
    }

    /**
     * Dismisses only a dialog that is still showing, then always clears the reference, so a
     * repeated call does nothing.
     */
    public void policyDismissAuthenticationDialog() {
        if (authenticationDialog != null && authenticationDialog.isShowing()) {
            authenticationDialog.dismiss();
        }
        authenticationDialog = null;
    }
}
