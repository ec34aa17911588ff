/*
 * Lets a manager fill the login-method list: add a button with an icon resource id, title and
 * click handler, set the count, show a tip or close.
 */
package com.ms.sdk.plugin.login.ledou.ui.manage.moreway;

import android.view.View;

/**
 * 更多登录方式的界面：MorewayManager 通过它添加登录方式按钮
 */
public interface MorewayInterface {
    void addLoginButton(int iconId, String title, View.OnClickListener clickListener);

    void setLoginMethodCounts(int count);

    void showTips(String message);

    void closeDialog();
}
