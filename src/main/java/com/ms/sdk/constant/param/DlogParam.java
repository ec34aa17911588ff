/*
 * Holds key names for game data-log reports and the int values of the stat type. Several key
 * strings are shared between groups: Reason, SubReason, AddOrReduce, iGoodsId, iGoodsType,
 * iMoneyType, iMoney and Count each sit under more than one constant. A map keyed by such
 * constants keeps a single entry for both, so the last value put wins.
 */
package com.ms.sdk.constant.param;

public class DlogParam {

    // ------------ 开放平台通用参数 ------
    public static final String KEY_DLOG_ROLE_ID = "";
    public static final String KEY_DLOG_EXT_MAP = "";

    // ---------- 创建角色参数 -------------
    // 用户Id
    public static final String KEY_DLOG_LOGIN_USER_ID = "userId";
    // 玩家Id
    public static final String KEY_DLOG_LOGIN_PLAYER_ID = "playerId";
    // 游戏服务器Id，用来在同一个设备上面，区分不同的游戏账号<br/>
    public static final String KEY_DLOG_ZONE_ID = "zone_id";
    //日志类型，0:登录日志 1: 新增角色 2:升级 3:退出游戏<br/>
    public static final String KEY_DLOG_LOG_TYPE = "log_type";
    /**
     * Role name and level keys carry a v prefix, unlike the role keys further down.
     */
    public static final String KEY_DLOG_ROLE_NAME = "vRoleName";
    public static final String KEY_DLOG_ROLE_LEVEL = "vRoleLevel";
    public static final String KEY_DLOG_CURRENCY_TYPE = "iMoneyType";
    /**
     * Same string as KEY_DLOG_ITEM_CHANGE_TYPE, so currency and item changes fill one shared key.
     */
    public static final String KEY_DLOG_CURRENCY_CHANGE_TYPE = "AddOrReduce";
    public static final String KEY_DLOG_CURRENCY_CHANGE_NUM = "iMoney";
    public static final String KEY_DLOG_CURRENCY_CHANGE_REASON = "Reason";
    public static final String KEY_DLOG_CURRENCY_CHANGE_SUB_REASON = "SubReason";
    /**
     * Balance after the change; the item counterpart is AfterCount.
     */
    public static final String KEY_DLOG_AFTER_CURRENCY_NUM = "AfterMoney";

    // 角色创建时间 ,时间格式为"yyyy-MM-dd HH:mm:ss" 。如：2016-02-16 13:20:25<br/>
    public static final String DATA_KEY_ROLE_CREATE_TIME = "data_role_create_time";
    // 用于标识角色等级的值<br/>
    public static final String DATA_ROLE_LEVEL = "data_role_level";
    // 用于标识数据汇报的类型 0:登陆   1:创建角色   2:更新角色信息   3:退出<br/>
    public static final String DATA_STAT_TYPE = "data_stat_type";

    /**
     * Values for the DATA_STAT_TYPE key, in the same 0 to 3 order as the log_type values listed
     * for KEY_DLOG_LOG_TYPE.
     */
    public static final int DATA_STAT_TYPE_LOGIN = 0;     // 登陆
    public static final int DATA_STAT_TYPE_CREATE_ROLE = 1; // 创建角色
    public static final int DATA_STAT_TYPE_UPGRADE_ROLE = 2;    // 角色升级
    public static final int DATA_STAT_TYPE_EXIST = 3;     // 退出

    // 一级渠道号，应用分发渠道，如XX市场 可以使用 单引号(’)标注为空<br/>
    public static final String KEY_DLOG_LOGIN_OPEN_ID = "openId";
    // 二级渠道号，应用内的渠道，一个APP 可能会有多个渠道，如应用宝<br/>
    public static final String KEY_DLOG_LOGIN_CHANNEL_OPEN_ID = "channel_open_id";
    /**
     * Login keys mix camelCase and snake_case; keys are matched as exact, case-sensitive strings.
     */
    public static final String KEY_DLOG_LOGIN_LOGIN_TYPE = "loginType";
    public static final String KEY_DLOG_LOGIN_REG_FLAG = "reg_flag";

    /**
     * The data_ keys form a second set apart from the KEY_DLOG_ keys. The zone id, for example, is
     * data_zone_id here but zone_id through KEY_DLOG_ZONE_ID, so the two can't stand in for each
     * other.
     */
    public static final String DATA_KEY_SERVER_ID = "data_server_id";
    public static final String DATA_KEY_SERVER_NAME = "data_server_name";
    public static final String DATA_KEY_ZONE_ID = "data_zone_id";
    public static final String DATA_KEY_ZONE_NAME = "data_zone_name";
    public static final String DATA_KEY_ROLE_NAME = "data_role_name";
    public static final String DATA_KEY_ROLE_ID = "data_role_id";
    /**
     * Balance, VIP and party use a data_point_ prefix rather than data_role_, so use these
     * constants instead of rebuilding the strings from the constant names.
     */
    public static final String DATA_KEY_ROLE_BALANCE = "data_point_balance";
    public static final String DATA_KEY_ROLE_COMBAT_VALUE = "data_combat_value";
    public static final String DATA_KEY_ROLE_VIP = "data_point_vip";
    public static final String DATA_KEY_ROLE_PARTY = "data_point_party";
    public static final String DATA_KEY_ROLE_POINT_VALUE = "data_point_value";

    // ---------- 角色等级提升参数设置 -------------
    public static final String KEY_DLOG_ROLE_BEFORE_LEVEL = "BeforeLevel";
    /**
     * BeforeLevel and AfterLevel are capitalised while before_exp and after_exp are snake_case;
     * copy them exactly.
     */
    public static final String KEY_DLOG_ROLE_AFTER_LEVEL = "AfterLevel";
    public static final String KEY_DLOG_ROLE_BEFORE_EXP = "before_exp";
    public static final String KEY_DLOG_ROLE_AFTER_EXP = "after_exp";
    /**
     * Same strings as the currency and item reason keys.
     */
    public static final String KEY_DLOG_ROLE_REASON = "Reason";
    public static final String KEY_DLOG_ROLE_SUB_REASON = "SubReason";
    /**
     * Role duration goes under Time, while play-mode duration uses use_duration below.
     */
    public static final String KEY_DLOG_ROLE_USE_DURATION = "Time";

    // ------------ 物品获取消耗参数设置 ---------
    // *************************** 物品相关参数设置 ********************************
    public static final String KEY_DLOG_ITEM_ID = "iGoodsId";
    /**
     * Item id and type share their strings with the buy keys, so an item change and a purchase put
     * the goods id under the same key.
     */
    public static final String KEY_DLOG_ITEM_TYPE = "iGoodsType";
    public static final String KEY_DLOG_ITEM_CHANGE_TYPE = "AddOrReduce";
    public static final String KEY_DLOG_ITEM_CHANGE_NUM = "Count";
    public static final String KEY_DLOG_ITEM_CHANGE_REASON = "Reason";
    public static final String KEY_DLOG_ITEM_CHANGE_SUB_REASON = "SubReason";
    public static final String KEY_DLOG_AFTER_ITEM_NUM = "AfterCount";

    // ******************* 通用事件配置 ************************************
    public static final String KEY_DLOG_EVENT_ID = "EventId";
    /**
     * A generic event sends its id, a parameter name and that parameter's value as three separate
     * keys.
     */
    public static final String KEY_DLOG_EVENT_PARAM = "EventParam";
    public static final String KEY_DLOG_EVENT_PARAM_VALUE = "EventParamValue";

    // *************** 玩法相关配置 *********************
    public static final String KEY_DLOG_PLAY_MODE_ID = "playmode_id";
    /**
     * Play-mode keys are all snake_case, with the result under playmode_status and, when it fails,
     * the cause under fail_reason.
     */
    public static final String KEY_DLOG_PLAY_MODE_NAME = "playmode_name";
    public static final String KEY_DLOG_PLAY_MODE_TYPE = "playmode_type";
    public static final String KEY_DLOG_PLAY_MODE_MAIN_PARAM = "main_param";
    public static final String KEY_DLOG_PLAY_MODE_SUB_PARAM = "sub_param";
    public static final String KEY_DLOG_PLAY_MODE_DIFFICULT_DEGREE = "difficult_degree";
    public static final String KEY_DLOG_PLAY_MODE_STATUS = "playmode_status";
    public static final String KEY_DLOG_PLAY_MODE_FAIL_REASON = "fail_reason";
    public static final String KEY_DLOG_PLAY_MODE_USE_DURATION = "use_duration";

    /******* vip /购买相关配置**********/
    public static final String KEY_DLOG_ROLE_OPT_TYPE = "opt_type";
    /**
     * Buy keys reuse the item and currency strings: iGoodsId, iGoodsType, iMoneyType and iMoney.
     */
    public static final String KEY_DLOG_BUY_ITEM_ID = "iGoodsId";
    public static final String KEY_DLOG_BUY_ITEM_TYPE = "iGoodsType";
    public static final String KEY_DLOG_BUY_CURRENCY_TYPE = "iMoneyType";
    public static final String KEY_DLOG_BUY_CURRENCY_NUM = "iMoney";
    public static final String KEY_DLOG_BUY_MALL_TYPE = "mall_type";
    public static final String KEY_DLOG_BUY_SHOP_ID = "shop_id";
    // vip等级
    public static final String KEY_DLOG_VIP_LEVEL = "vip_level";
    public static final String KEY_DLOG_OPT_ID = "opt_id";
    /**
     * Same string as KEY_DLOG_ITEM_CHANGE_NUM.
     */
    public static final String KEY_DLOG_BUY_ITEM_NUM = "Count";


    // ************** 活动相关配置 *********************
    public static final String KEY_DLOG_ACTIVITY_ID = "activity_id";

    /**
     * The activity keys share the activity_ prefix except action_type, which has none.
     */
    public static final String KEY_DLOG_ACTIVITY_TYPE = "activity_type";

    public static final String KEY_DLOG_ACTIVITY_ACTION_TYPE = "action_type";

    public static final String KEY_DLOG_ACTIVITY_SCENE_ID = "activity_scene_id";

    public static final String KEY_DLOG_ACTIVITY_SUB_ID = "activity_sub_id";

    // ************** 漏斗相关配置 ***********************
    // 用于标识漏斗类别，可以是关卡漏斗，新手引导漏斗等 string型
    public static final String KEY_DLOG_FUNNEL_TYPE = "funnel_type";
    // 主步骤ID 用于标识整个漏斗会有多少段主要步骤,漏斗的整个数据分析会从主步骤的步骤ID开始,
    // 标示整个漏斗的结构，如：PK的过程主步骤有:创建PK，发起挑战，挑战胜利/失败
    public static final String KEY_DLOG_FUNNEL_MAIN_STEP_ID = "funnel_main_step_id";
    // 子步骤ID 用于标识每个主步骤代表哪些步骤,如:每一关卡会有进入关卡，挫折，打死第一个Boss
    public static final String KEY_DLOG_FUNNEL_SUB_STEP_ID = "funnel_sub_step_id";
    // *********************** 装备相关参数配置 ***************************
    // 用于标识装备等级的值 装备的等级需要在整个游戏内和可以标识游戏等级及其对应关系 string型 <br/>
    public static final String KEY_DLOG_ITEM_LEVEL = "item_level";
    // 用于标识装备品质的值 装备的品质需要在整个游戏内和可以标识游戏等级及其对应关系 string型 <br/>
    public static final String KEY_DLOG_ITEM_QUALITY = "item_quality";

    // *********************** 角色五围相关参数设置 ***************************
    // 用于标识角色职业或类型Id 角色职业或类型需要在整个游戏内能够表达游戏等级及其对应关系 string型
    public static final String KEY_DLOG_ROLE_CAREER_ID = "career_id";
    // 用于标识角色职业或类型名称，角色职业或类型需要在整个游戏内能够表达游戏等级及其对应关系 string型
    public static final String KEY_DLOG_ROLE_CAREER_NAME = "career_name";
    // 用于标识角色性别的值表达的含义需要在整个游戏内认真对待关系 0:女，1:男 int型
    public static final String KEY_DLOG_ROLE_CAREER_GENDER = "career_gender";


}
