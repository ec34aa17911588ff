/*
 * Every callback does nothing, so a subclass overrides only what it needs, for example just
 * complete.
 */
package com.ms.sdk.plugin.policy.timecount;

/**
 * 计时监听的空实现，按需重写
 */
public class TimeCountSimpleListener extends TimeCountListener {

    @Override
    protected void started(BaseTimeCountTask task) {
    }

    @Override
    protected void pause(BaseTimeCountTask task) {
    }

    @Override
    protected void resume(BaseTimeCountTask task) {
    }

    @Override
    protected void complete(BaseTimeCountTask task) {
    }
}
