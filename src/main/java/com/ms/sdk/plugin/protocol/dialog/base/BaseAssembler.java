/*
 * The type parameter ties each assembler to the BaseTask subtype it receives in finish.
 */
package com.ms.sdk.plugin.protocol.dialog.base;

/**
 * 弹窗流程的组装者：init 组装弹窗并开始任务，finish 收到流程的结果
 */
public abstract class BaseAssembler<T extends BaseTask> {

    public abstract void init();

    public abstract void finish(T task);
}
