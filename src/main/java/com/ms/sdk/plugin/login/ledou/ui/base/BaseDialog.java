package com.ms.sdk.plugin.login.ledou.ui.base;

import android.app.Dialog;
import android.content.Context;

/**
 * 登录界面弹窗的基类：持有流程的组装者和前后相连的弹窗，beginTask 开始本弹窗的任务
 */
public abstract class BaseDialog<T> extends Dialog {

    protected BaseAssembler<T> assembler;
    protected BaseDialog<T> nextDialog;
    protected BaseDialog<T> lastDialog;

    public BaseDialog(Context context) {
        super(context);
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
}
