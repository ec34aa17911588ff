package com.ms.sdk.plugin.protocol.dialog.base;

/**
 * 弹窗流程中传递的任务
 */
public abstract class BaseTask {
}
