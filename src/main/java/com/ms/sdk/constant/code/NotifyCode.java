/*
 * Integer codes for notifications in two ranges. The codes without the INNER_CODE_ prefix take
 * every value from 1 to 13. The INNER_CODE_ codes run from 4097 to 4106, that is from 0x1001 up,
 * so the two sets never collide.
 */
package com.ms.sdk.constant.code;

public class NotifyCode {

    //***********账号相关通知********************//
    public final static int SWITCH_ACCOUNT = 1;         // 切换新账号
    public final static int LOGOUT = 2;                 // 注销账号，游戏需要切换到登录页面
    public final static int PAY_SUCCESS = 3;            // 充值成功通知

    //***********政策相关通知********************//
    public final static int POLICY_MINORS_PLAYTIMELIMIT = 4;    // 实名未成年，游戏时长限制了
    public final static int POLICY_NO_AUTH_PLAYTIMELIMIT = 5;   // 未实名，游戏时长限制了
    public final static int POLICY_MINORS_PAYMENTLIMIT = 6;     // 实名未成年，充值限制
    public final static int POLICY_NO_AUTH_PAYMENTLIMIT = 7;    // 未实名，充值限制
    /**
     * Curfew takes 11, out of order with the other policy codes, because 8 to 10 were already
     * given to the codes below.
     */
    public final static int POLICY_MINORS_CURFEWLIMIT = 11;     // 宵禁

    /**
     * Same meaning as INNER_CODE_ACCOUNTINFO_UPDATED but a different value, 8 against 4104, so the
     * two can't be compared to each other.
     */
    public final static int ACCOUNTINFO_UPDATED = 8;   // 用户数据更新了
    public final static int MSPUSH_ON_NOTIFYMESSAGE = 9;
    public final static int OPENINSTALL_WAKEUP_WITH_PARAME = 10;            //通过 OpenInstall 拉起，携带传递的参数


    // 初始化成功通知
    public static final int INNER_CODE_INIT_SUCCESS = 4097;

    // 登录成功通知
    public static final int INNER_CODE_LOGIN_SUCCESS = 4098;

    // 渠道账号管理切换账号回调（渠道有才需处理）
    public static final int INNER_CODE_SWITCH_ACCOUNT = 4099;

    // 渠道账号管理退出登录回调（渠道有才需处理）
    public static final int INNER_CODE_LOGOUT = 4100;

    // 渠道账号管理刷新账号回调（渠道有才需处理）
    public static final int INNER_CODE_REFRESH_ACCOUNT = 4101;

    // 刷新在线配置成功
    public static final int INNER_CODE_ONLINE_CONFIG_SUCCESS = 4102;

    // 切换新账号（切换前）提示
    public static final int INNER_CODE_CHANNEL_SWITCH_ACCOUNT = 4103;

    // 用户数据更新了
    public static final int INNER_CODE_ACCOUNTINFO_UPDATED = 4104;

    // 渠道账号认证数据更新了
    public static final int INNER_CODE_CHANNEL_CERTIFICATION_UPDATA = 4105;

    // 删除账号申请渠道账号管理通知
    public static final int INNER_CODE_DELETE_ACCOUNT = 4106;

    // 渠道支付订单结果通知
    public static final int PAY_ORDER_SUCCESS = 13;

    // 删除账号回调
    public static final int DELETE_ACCOUNT = 12;

}
