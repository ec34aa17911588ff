/*
 * Picks the URLs an ApiRequester uses: appId gets the API URL and appSecret the statistics URL.
 * When BuildConfig.TEST_ENV is set, each is replaced by its SDKManager test host if that value is
 * non-empty, otherwise the Host default is used. Callers pass these fields as the first argument
 * of request.
 */
package com.sdk.base.module.request;

import android.content.Context;

import com.sdk.base.framework.callback.Listener;
import com.sdk.base.framework.model.BuildConfig;
import com.sdk.base.framework.model.Config;
import com.sdk.base.framework.model.Host;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.request2.ApiRequester;
import com.sdk.base.module.manager.SDKManager;

/**
 * 通过配置开关，支持测试环境接口请求
 */
public class TestableRequest<T> extends ApiRequester<T> {

    public TestableRequest(Context context, Listener<T> listener, Config config) {
        super(context, listener, config);
        // 测试环境
        if (BuildConfig.TEST_ENV) {
            String testHost = SDKManager.getTestHost();
            String statisticalTestHost = SDKManager.getStatisticalTestHost();
            appSecret = !Log2.isNotEmpty(statisticalTestHost) ?
                    Host.STATISTICS.getUrl() : statisticalTestHost;
            if (Log2.isNotEmpty(testHost)) {
                appId = testHost;
            } else {
                appId = Host.API.getUrl();
            }
        } else {
            appId = Host.API.getUrl();
            appSecret = Host.STATISTICS.getUrl();
        }
    }
}
