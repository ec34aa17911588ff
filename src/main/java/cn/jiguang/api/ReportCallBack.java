/*
 * Callback interface with a single method that receives an integer status code.
 */
package cn.jiguang.api;

/**
 * Told the result of a report once it has been sent or has failed (0 is success).
 */
public interface ReportCallBack {
    void onFinish(int code);
}
