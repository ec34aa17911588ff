/*
 * Carries an error code and detail text and turns them into a user-facing message. It prefers a
 * resource string for the predefined ResponseWrapper errors and for server codes, and otherwise
 * falls back to err_detail.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.internal;

import com.ms.sdk.plugin.payment.ledou.utilities.utils.ResourseId;

import obfuse.NPStringFog;

/**
 * 服务器返回的错误码和详细描述。
 */
public class ServerError extends ProguardObject {
    /**
     * 错误码
     */
    public int err_code;
    /**
     * 错误详情
     */
    public String err_detail;

    @Override
    public String toString() {
        // These checks compare identity, so a new ServerError with equal fields is never matched
        // here.
        if (this == ResponseWrapper.TIMEOUT_ERROR) {
            return ResourseId.getString(NPStringFog.decode(""));
        } else if (this == ResponseWrapper.IO_ERROR) {
            return ResourseId.getString(NPStringFog.decode(""));
        } else if (this == ResponseWrapper.DATA_ERROR || this == ResponseWrapper.PARSE_JSON_OBJECT_ERROR) {
            return ResourseId.getString(NPStringFog.decode(""));
        } else if (this == ResponseWrapper.SHIT_LIKE_CMCC_ERROR) {
            return ResourseId.getString(NPStringFog.decode(""));
        } else if (err_code >= 500 && err_code <= 600) {//针对500的统一提示语
            return ResourseId.getString(NPStringFog.decode(""));
        } else
            return err_detail;
    }
}
