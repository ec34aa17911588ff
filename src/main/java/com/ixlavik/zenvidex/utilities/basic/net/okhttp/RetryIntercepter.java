/*
 * Re-sends a request through the OkHttp chain while the response is not successful, up to maxRetry
 * extra attempts, and prints the counter to stdout and to LogUtil before each send.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import com.ixlavik.zenvidex.utilities.basic.utils.LogUtil;

import java.io.IOException;

import obfuse.NPStringFog;

public class RetryIntercepter implements Interceptor {

    public int maxRetry;
    private int retryNum = 0;

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        System.out.println(NPStringFog.decode("") + retryNum);
        LogUtil.e(NPStringFog.decode(""), NPStringFog.decode("") + retryNum);
        Response response = chain.proceed(request);
        // isSuccessful means a status code in 200..299. With maxRetry 2 and retryNum starting at
        // 0, three failing responses mean three sends, and the third response is returned.
        while (!response.isSuccessful() && retryNum < maxRetry) {
            retryNum++;
            System.out.println(NPStringFog.decode("") + retryNum);
            LogUtil.e(NPStringFog.decode(""), NPStringFog.decode("") + retryNum);
            response = chain.proceed(request);
        }
        return response;
    }
}
