/*
 * Lets around advice proceed into the body of UserCenterDialog.goToHelp by calling its aroundBody4
 * helper.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 织入 UserCenterDialog 的闭包：NormalReportAspectJ 上报后通过它执行原方法体
 */
public class UserCenterDialog$AjcClosure5 extends AroundClosure {

    public UserCenterDialog$AjcClosure5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the array stored by the constructor, not the run argument: index 0 is the dialog
        // and index 1 the join point.
        Object[] objects = this.state;
        UserCenterDialog.goToHelp_aroundBody4((UserCenterDialog) objects[0], (JoinPoint) objects[1]);
        return null;
    }
}
