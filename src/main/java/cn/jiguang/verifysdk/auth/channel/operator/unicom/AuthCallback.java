/*
 * Lets each unicom step name its own success and failure codes, with hooks for the response, an
 * error and completion.
 */
package cn.jiguang.verifysdk.auth.channel.operator.unicom;

/**
 * How a unicom answer is read: the codes for success and failure of the step, and the hooks around it.
 */
public interface AuthCallback {
    void onResponse(String result);

    int successCode();

    int failureCode();

    void onError(Exception e);

    void onComplete();
}
