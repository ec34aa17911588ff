/*
 * Carries an int error code, the description, which also becomes the exception message, and the
 * server's raw reply; only the description has a getter.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.exception;

/**
 * 网络请求失败：错误码、描述和服务端原始返回
 */
public class BasicException extends Exception {
    private int code;
    private String desc;
    private String data;

    public BasicException(int code, String desc, String data) {
        super(desc);
        this.code = code;
        this.desc = desc;
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }
}
