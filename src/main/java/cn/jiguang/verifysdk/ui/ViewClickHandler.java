/*
 * Keeps a stored result valid for the configuration's primaryTimeout, which is compared directly
 * with the result's age in milliseconds.
 */
package cn.jiguang.verifysdk.ui;

import cn.jiguang.verifysdk.config.SdkConfig;
import cn.jiguang.verifysdk.config.VerifyResult;

/**
 * The pre-login results of the primary carrier SDK.
 */
public class ViewClickHandler extends ResultHolder<VerifyResult> {
    @Override
    protected long validity(SdkConfig config) {
        return config.primaryTimeout;
    }
}
