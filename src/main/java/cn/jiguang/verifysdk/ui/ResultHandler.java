/*
 * Keeps a stored result valid for the configuration's secondaryTimeout, which is compared directly
 * with the result's age in milliseconds.
 */
package cn.jiguang.verifysdk.ui;

import cn.jiguang.verifysdk.config.SdkConfig;
import cn.jiguang.verifysdk.config.VerifyResult;

/**
 * The pre-login results of the secondary carrier channels.
 */
public class ResultHandler extends ResultHolder<VerifyResult> {
    @Override
    protected long validity(SdkConfig config) {
        return config.secondaryTimeout;
    }
}
