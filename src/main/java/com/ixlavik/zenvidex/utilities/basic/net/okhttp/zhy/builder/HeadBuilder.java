/*
 * Turns the fields collected by GetBuilder into a RequestCall through OtherRequest, with no body
 * and a decoded string as third argument.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.builder;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.request.OtherRequest;
import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.request.RequestCall;

import obfuse.NPStringFog;

public class HeadBuilder extends GetBuilder {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, NPStringFog.decode(""), url, tag, params, headers,id).build();
    }
}
