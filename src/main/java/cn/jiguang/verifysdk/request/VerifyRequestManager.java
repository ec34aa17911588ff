/*
 * Handles phone verification requests through one lazily created instance, which must be given a
 * Context by init before any request can succeed; init also sets up DeviceInfo. requestVerify
 * wraps the caller's RequestCallback in a ResultListener. checkParams then rejects calls made
 * before init or with an empty token, and each accepted request runs on its own new VerifyThread.
 * The static timeout is shared with that thread, which uses it to refuse a repeat request for the
 * same token and type inside the window.
 */
package cn.jiguang.verifysdk.request;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.request.listener.ResultListener;
import cn.jiguang.verifysdk.support.DeviceInfo;
import cn.jiguang.verifysdk.request.task.VerifyTasks.VerifyThread;
import cn.jiguang.verifysdk.test.EventReporter;

import obfuse.NPStringFog;

public class VerifyRequestManager {

    private static VerifyRequestManager instance;
    private Context context;
    private boolean initialized;

    /**
     * Milliseconds, read by VerifyThread.run as the minimum gap between two requests with the same
     * token and type.
     */
    public static long timeout = 30 * 1000;// 30s

    /**
     * Zero or less, and 300000 ms (five minutes) or more, fall back to 30000: for example 0 and
     * 600000 both give 30000, while 45000 is kept as it is.
     */
    protected long clampTimeout(long timeoutMillis) {
        if (timeoutMillis <= 0 || timeoutMillis >= 300000) {
            return 30 * 1000;
        } else {
            return timeoutMillis;
        }
    }

    public void setTimeout(long timeout) {
        VerifyRequestManager.timeout = clampTimeout(timeout);
    }

    private VerifyRequestManager() {
        // 私有构造函数防止外部实例化
    }

    public static VerifyRequestManager getInstance() {
        if (instance == null) {
            instance = new VerifyRequestManager();
        }
        return instance;
    }

    /**
     * A second call only reports event 1007 and keeps the first Context, and a null Context leaves
     * the manager uninitialised, so later requests fail with 3001.
     */
    public void init(Context context) {
        if (initialized) {
            EventReporter.report(1007,
                    NPStringFog.decode(""));
            return;
        }
        if (context == null) {
            Logger.error2(NPStringFog.decode(""),
                    "");
            return;
        }
        // The field holds the application Context, not the one passed in, so the singleton keeps
        // no reference to a shorter-lived caller component.
        this.context = context.getApplicationContext();
        DeviceInfo.getInstance().init(context);
        EventReporter.report(1008,
                NPStringFog.decode(""));
        // Set only after every step has passed, so an earlier null-context call can simply be
        // repeated.
        initialized = true;
    }

    /**
     * @param extra sdk会默认传给服务器
     */
    public void requestVerify(Context context, String token, String mobile, String extra, RequestCallback<String> callback) {
        // Type 0 with normalSub 0 selects the branch of buildAndSend that sends the mobile and
        // extra fields.
        startRequest(context, token, mobile, extra, 0, 0, new ResultListener() {
            @Override
            public void onError(int code, String result) {
                if (callback != null) {
                    callback.onResult(code, result);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    // The caller sees success as code 3000, while errors pass their own code
                    // through unchanged.
                    callback.onResult(3000, result);
                }
            }
        });
    }

    private void startRequest(Context context, String token, String mobile, String extra, int type, int normalSub, ResultListener callback) {
        if (!checkParams(token, mobile, extra, callback)) {
            return;
        }
        new VerifyThread(context, token, mobile, extra, type, normalSub, callback).start();
    }

    /**
     * Returning false makes startRequest start no thread. The init check runs first, so an
     * uninitialised manager reports 3001 even when the token is also empty.
     */
    private boolean checkParams(String token, String mobile, String extra, ResultListener callback) {
        if (!initialized || context == null) {
            Logger.error2(NPStringFog.decode(""), "");
            callback.onError(3001, NPStringFog.decode(""));
            return false;
        }
        if (TextUtils.isEmpty(token)) {
            Logger.error2(NPStringFog.decode(""), "");
            callback.onError(3002, NPStringFog.decode(""));
            return false;
        }
        // With no listener nothing can be delivered, so the request is dropped after logging.
        if (callback == null) {
            Logger.error2(NPStringFog.decode(""), "");
            return false;
        }
        return true;
    }

}
