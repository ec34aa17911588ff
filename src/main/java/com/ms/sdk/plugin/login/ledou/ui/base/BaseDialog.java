/*
 * Dialogs form a doubly linked chain through nextDialog and lastDialog, each passing the same task
 * onward or back by calling beginTask on its neighbour. Reaching the end of the chain in either
 * direction returns the task to the assembler.
 */
package com.ms.sdk.plugin.login.ledou.ui.base;

import android.app.Dialog;
import android.content.Context;

/**
 * 登录界面弹窗的基类：持有流程的组装者和前后相连的弹窗，beginTask 开始本弹窗的任务
 */
public abstract class BaseDialog<T> extends Dialog {

    /**
     * Must be set before a flow can end, since safeNext and safeLast call assembler.finish without
     * a null check and would throw NullPointerException.
     */
    protected BaseAssembler<T> assembler;
    protected BaseDialog<T> nextDialog;
    protected BaseDialog<T> lastDialog;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setAssembler(BaseAssembler<T> assembler) {
        this.assembler = assembler;
    }

    public void setNextDialog(BaseDialog<T> nextDialog) {
        this.nextDialog = nextDialog;
    }

    public void setLastDialog(BaseDialog<T> lastDialog) {
        this.lastDialog = lastDialog;
    }

    public abstract void beginTask(T task);

    /**
     * 有下一个弹窗时把任务交给它，没有时流程结束，任务交给组装者
     */
    protected void safeNext(T task) {
        // For example, with A.nextDialog = B and B.nextDialog null, A.safeNext(t) calls
        // B.beginTask(t), and B.safeNext(t) then calls assembler.finish(t).
        if (nextDialog == null) {
            assembler.finish(task);
        } else {
            nextDialog.beginTask(task);
        }
    }

    /**
     * 有上一个弹窗时把任务交还给它，没有时流程结束，任务交给组装者
     */
    protected void safeLast(T task) {
        if (lastDialog == null) {
            assembler.finish(task);
        } else {
            lastDialog.beginTask(task);
        }
    }
}
