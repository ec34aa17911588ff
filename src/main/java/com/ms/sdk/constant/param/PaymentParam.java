/*
 * Key names and small int values used to build payment requests. Two naming sets sit side by side:
 * snake_case keys with a pay_ prefix, and the camelCase keys under the 新增参数 heading. Several ideas
 * appear in both sets under different strings, such as the order number as pay_order_Number and
 * orderNo, and the amount as pay_price and pay_amount, so each key must be taken from the constant
 * the receiving side expects.
 */
package com.ms.sdk.constant.param;

public class PaymentParam {
    //订单号
    public static final String PAY_MCH_ORDER_NO = "";
    /**
     * Differs from PAY_PLAYER_ID, whose key is playerId, though both hold a player ID.
     */
    public static final String KEY_LD_PLAYER_ID = "LDPlayerId"; // 玩家ID
    public static final String KEY_PAY_PLAYER_EXTEND = "playerExtend";  // 透传字符串
    // 支付类型
    public static final String PAY_TYPE = "pay_type";//支付类型key
    /**
     * Values for the PAY_TYPE key; PAY_TYPE_DEFAULT is written 0x00 but equals 0.
     */
    public static final int PAY_TYPE_WX = 1;
    public static final int PAY_TYPE_ALI = 2;
    public static final int PAY_TYPE_DEFAULT = 0x00;

    // 支付方式
    public static final String PAY_METHODID = "pay_methodId";//支付方式key
    /**
     * The key string pay_methodId differs from payMethodId under PAY_METHOD_ID.
     */
    public static final String PAY_SIGNATURE = "pay_signature";//签名key
    public static final String PAY_IDENTIFIER = "pay_identifier";
    public static final String PAY_PRICE = "pay_price";//金额key
    //数量
    public static final String PAY_QUANTIFIER = "pay_quantifier";
    // 货币单位
    public static final String PAY_MONETARYUNIT = "pay_monetaryunit";
    // 通知地址
    public static final String PAY_NOTIFYURl = "pay_notifyurl";
    // 自定义参数
    public static final String PAY_EXTRAL_INFO = "pay_extral_info";

    //服务器id
    public static final String PAY_SERVER_ID = "pay_server_id";
    //服务器名称
    public static final String PAY_SERVER_NAME = "pay_server_name";

    // 产品名称
    public static final String PAY_PRODUCT_NAME = "pay_product_name";
    // 产品描述
    public static final String PAY_PRODUCT_DES = "pay_product_des";
    // 订单号
    public static final String PAY_ORDER_NUMBER = "pay_order_Number";

    // 充值服务渠道标志
    public static final String PAY_SERVICE_IDENTIFY = "serviceIdentify"; // 支付渠道标志
    /**
     * Values for the PAY_SERVICE_IDENTIFY key.
     */
    public static final String SERVICE_IDENTIFY_LD = "idsPayment";
    public static final String SERVICE_IDENTIFY_CHANNEL = "channel"; // 渠道充值

    //新增参数
    public static final String PAY_REMARK = "remark";//备注
    public static final String PAY_ATTACH = "attach";
    /**
     * clientInfo, cpData and playerExtend are three separate pass-through keys.
     */
    public static final String PAY_CLIENT_INFO = "clientInfo"; //透传参数
    public static final String PAY_PRODUCT_LIST = "productList"; //产品列表
    public static final String PAY_PRODUCT_ID = "productId"; //产品ID
    public static final String PAY_CURRENCY = "currency"; //货币
    /**
     * Snake_case, unlike the camelCase keys around it.
     */
    public static final String PAY_AMOUNT = "pay_amount"; //金额
    public static final String PAY_QUANTITY = "quantity"; //数量
    public static final String PAY_ORDER_ID = "orderNo"; //订单号
    public static final String PAY_CHANNEL_ID = "channelId"; //渠道ID
    public static final String PAY_PLAYER_ID = "playerId"; //玩家ID
    public static final String PAY_TOTALAMOUNT = "totalAmount"; //总金额
    public static final String PAY_EVIDENCE = "evidence"; //凭证
    public static final String PAY_APP_ID = "appId"; //appid
    public static final String PAY_SUBJECT = "subject"; //主题
    public static final String PAY_CP_DATA = "cpData"; //透传参数
    /**
     * Differs from the pay_notifyurl key, though both are marked as notify addresses.
     */
    public static final String PAY_NOTICEURL = "noticeUrl"; //通知地址
    public static final String PAY_IDENTIFY = "payIdentify";
    public static final String PAY_METHOD_ID = "payMethodId";
    public static final String PAY_REQUEST_FROM_DEFAULT = "requestFromDefault";
    public static final String PAY_PRODUCT_RESPONSE_LIST = "productResponseList";

}
