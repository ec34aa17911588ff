/*
 * UuidGetTaskWrapper's implementation ignores every complete call after the first.
 */
package com.zenvidex.library.nuuid.wrapper;

/**
 * 获取任务的状态：任务结束时交回结果
 */
public interface ITaskState {
    void complete(UuidResult result);
}
