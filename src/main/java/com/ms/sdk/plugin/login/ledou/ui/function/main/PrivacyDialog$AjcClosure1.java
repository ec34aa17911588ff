/*
 * Lets around advice proceed into the body of PrivacyDialog's showUserAgreementDialog by calling
 * its aroundBody0 helper.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 织入 PrivacyDialog 的闭包：NormalReportAspectJ 上报后通过它执行原方法体
 */
public class PrivacyDialog$AjcClosure1 extends AroundClosure {

    public PrivacyDialog$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the array stored by the constructor, not the run argument: index 0 is the dialog
        // and index 1 the join point.
        Object[] objects = this.state;
        PrivacyDialog.showUserAgreementDialog_aroundBody0((PrivacyDialog) objects[0], (JoinPoint) objects[1]);
        return null;
    }
}
