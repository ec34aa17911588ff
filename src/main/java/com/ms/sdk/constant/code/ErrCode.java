package com.ms.sdk.constant.code;

/**
 * 错误码
 */
public class ErrCode {
    // 成功
    public final static int SUECCESS = 0;
    // 未知错误
    public final static int ERROR_UNKNOWN_ERROR = -11001;
    // 网络错误
    public final static int ERROR_NETWORK_ERROR = -11002;
    // 网络超时
    public final static int ERROR_NETWORK_TIMEOUT = -11003;
    // 参数错误
    public final static int ERROR_PARAMETERS_ERROR = -11005;
    // 校验错误
    public final static int ERROR_VERIFY_ERROR = -11006;
    // 内部数据错误
    public final static int ERROR_INNER_DATA_ERROR = -11007;
    // 关闭窗口，比如弹窗关闭等
    public final static int ERROR_CLOSE_WINDOW = -11008;
    // SDK初始化失败
    public final static int ERROR_INIT_ERROR = -12001;
    // 服务器配置错误
    public final static int ERROR_CONFIG_ERROR = -12002;
    // 目标应用不支持
    public final static int ERROR_TARGET_APP_UNSUPPORT = -12003;
    // 没有路由匹配
    public static final int ERROR_NO_ROUTE_MATCHED = -14006;

}
