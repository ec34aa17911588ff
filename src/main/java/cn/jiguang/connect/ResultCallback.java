/*
 * A one-method callback that receives a single result of type T.
 */
package cn.jiguang.connect;

/**
 * Told the first result that a DelayedTaskRunner's tasks deliver.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
