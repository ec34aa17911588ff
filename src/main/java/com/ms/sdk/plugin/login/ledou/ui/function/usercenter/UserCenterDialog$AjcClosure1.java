/*
 * Lets around advice proceed into the body of UserCenterDialog.beginTask by calling its
 * aroundBody0 helper with the stored task.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenter;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 织入 UserCenterDialog 的闭包：NormalReportAspectJ 上报后通过它执行原方法体
 */
public class UserCenterDialog$AjcClosure1 extends AroundClosure {

    public UserCenterDialog$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the array stored by the constructor, not the run argument: index 0 is the dialog,
        // 1 the NormalTask and 2 the join point.
        Object[] objects = this.state;
        UserCenterDialog.beginTask_aroundBody0((UserCenterDialog) objects[0], (NormalTask) objects[1], (JoinPoint) objects[2]);
        return null;
    }
}
