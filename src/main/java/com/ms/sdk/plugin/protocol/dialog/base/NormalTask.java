package com.ms.sdk.plugin.protocol.dialog.base;

/**
 * 带任务码的任务：弹窗按任务码决定显示内容，组装者按任务码处理结果
 */
public class NormalTask extends BaseTask {
    /**
     * Defaults to 0 until setCode runs, so a task whose code was never set reads as code 0.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
