/*
 * Constants for the online configuration plugin: the request path, the names of the preference and
 * cache files, the refresh interval, and short numeric string codes for individual config
 * switches.
 */
package com.ms.sdk.plugin.onlineconfig.constants;

/**
 * Codes restart at "1" in each group (payment review flags, user centre switches, questionnaire
 * items), so the same value means different items and only makes sense together with its group.
 * GET_INTERVAL is 1000*60*5 = 300000 ms, which OnlineConfigRequest.request uses as its throttle
 * window.
 */
public class ConfigConstants {
    /**
    * 接口地址
    */
    public static final String ONLINE_CONFIG_API = "/ms-pcsys/sdk_/pcsys/service/config";
    /*
     * SP文件
     */
    public static final String SP_NAME = "onlineconfig";
    /*
     * SP上次获取时间
     */
    public static final String SP_KEY_GET_INTERVAL = "onlineconfig_interval";
    /**
     * 获取间隔5分钟
     */
    public static final long GET_INTERVAL = 1000 * 60 * 5;

    /**
     * MSLogin开关(0-关闭;1-打开)
     */
    public static final String IDSLOGIN_CLOSE = "0";
    /**
     * The switch is held as a String, so a value must match "1" as text rather than as a number.
     */
    public static final String IDSLOGIN_OPEN = "1";
    /**
     * 存到本地的配置文件
     */
    public static final String DATA_CACHE_FILE_NAME = "config_json";

    /**
     * h5 支付宝是否审过
     */
    public static final String IS_ALIPAY_H5 = "1";
    /**
     * app 支付宝是否审过
     */
    public static final String IS_ALIPAY_APP = "2";
    /**
     * h5 微信支付是否审过
     */
    public static final String IS_WECHATPAY_H5 = "3";
    /**
     * app 微信支付是否审过
     */
    public static final String IS_WECHATPAY_APP = "4";

    /**
     * 用户中心是否显示实名认证
     */
    public static final String IS_USERCENTER_SHOW_REALNAME = "1";
    /**
     * 快速登录界面是否弹出安全提示
     */
    public static final String IS_QUICKLOGIN_SHOW_SAFETIP = "2";
    /**
     * 用户中心是否显示绑定手机账号
     */
    public static final String IS_USERCENTER_SHOW_PHONEBIND = "3";
    /**
     * 用户中心是否显示账号设置密码
     */
    public static final String IS_USERCENTER_SHOW_SETPASSWORD = "4";
    /**
     * 用户中心是否显示选项卡中的换绑管理
     */
    public static final String IS_USERCENTER_SHOW_CHANGEACCOUNT = "5";
    /**
     * 用户中心是否显示选项卡中的绑定管理-更改手机号-游客模式下是否能创建游客
     */
    public static final String IS_USERCENTER_SHOW_CREATE_VISITOR = "6";
    /**
     * 是否能一键登录
     */
    public static final String IS_ONE_CLICK_LOGIN = "7";
    /**
     * 是否显示微信授权登录
     */
    public static final String IS_USERCENTER_SHOW_WECHAT_AUTH = "8";
    /**
     * 用户中心是否显示注销账号
     */
    public static final String IS_USERCENTER_SHOW_DELETE_ACCOUNT = "9";

    /**
     * 是否展示问卷调查
     */
    public static final String IS_QUESTIONNAIRE = "1";
    /**
     * 问卷调查的URL
     */
    public static final String QUESTIONNAIRE_URL = "2";


}
