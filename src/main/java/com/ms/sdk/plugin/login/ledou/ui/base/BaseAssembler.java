/*
 * T is the task type passed between dialogs and handed back to finish.
 */
package com.ms.sdk.plugin.login.ledou.ui.base;

/**
 * 登录界面流程的组装者：init 组装弹窗并开始任务，finish 收到弹窗流程的结果
 */
public abstract class BaseAssembler<T> {

    public abstract void init();

    public abstract void finish(T task);
}
