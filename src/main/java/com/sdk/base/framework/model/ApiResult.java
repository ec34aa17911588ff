/*
 * Result entity holding a code, a message, a creation timestamp and a payload; callers fill the
 * payload through getData, since it has no setter.
 */
package com.sdk.base.framework.model;

import obfuse.NPStringFog;

/**
 * Module: 结果实体类
 */
public final class ApiResult {

    /** 结果码 */
    private int code;

    /** 创建时的时间戳 **/
    private long timestamp = System.currentTimeMillis();

    /** 数据对象 */
    private ApiPayload data = new ApiPayload();

    /** 结果描述信息 */
    private String message = NPStringFog.decode("");

    public ApiResult() {

    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ApiPayload getData() {
        return data;
    }

    @Override
    public String toString() {
        // Only the timestamp and the payload are printed; code and message are left out.
        final StringBuffer sb = new StringBuffer(NPStringFog.decode(""));
        sb.append(timestamp);
        sb.append(NPStringFog.decode(""));
        sb.append(data);
        sb.append('}');
        return sb.toString();
    }
}
