package com.ms.sdk.plugin.protocol.dialog.helper;

/**
 * 协议弹窗的结果：结果码、提示信息和附带数据
 */
public class PluginResultBean {
    private int code;
    private String message;
    private Object data;

    public PluginResultBean(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PluginResultBean{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
