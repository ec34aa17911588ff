/*
 * Builds one insertion-ordered key/value map per kind of report: device start, player register,
 * login and logout, heartbeat, money, item and item-purchase flows, experience, social, round,
 * role, custom event, loading completed, enter completed and level task. Each static method reads
 * the current parameter beans from the handler class named for its event, reads device data from
 * InitParamHandler, and puts every field into a fresh LinkedHashMap under a key produced by
 * NPStringFog.decode. No state is kept here, so every value depends on what those handlers hold at
 * the moment of the call. An event's handler therefore has to be filled before its map is built.
 * Every builder except the device-start one also appends the session ID from InitParamHandler's
 * common bean.
 */
package com.calbedex.v2.handler;

import com.calbedex.v2.model.CommonParamBean;
import com.calbedex.v2.model.CustomEventFlowBean;
import com.calbedex.v2.model.GameInfoBean;
import com.calbedex.v2.model.ItemFlowBean;
import com.calbedex.v2.model.ItemMoneyFlowBean;
import com.calbedex.v2.model.LevelTaskFlowBean;
import com.calbedex.v2.model.LoadingCompletedBean;
import com.calbedex.v2.model.MoneyFlowBean;
import com.calbedex.v2.model.OnlineTimeSessionBean;
import com.calbedex.v2.model.PlayerExpFlowBean;
import com.calbedex.v2.model.RoleFlowBean;
import com.calbedex.v2.model.RoundFlowBean;
import com.calbedex.v2.model.SDKParamBean;
import com.calbedex.v2.model.SnsFlowBean;
import com.calbedex.v2.model.TerminalBean;
import com.calbedex.v2.model.UserParamBean;

import java.util.LinkedHashMap;

import obfuse.NPStringFog;

/**
 * 组装各条上报协议
 */
public class AssembleHandler {
    /**
     * Builds the device-start payload from the five beans InitParamHandler holds, with no
     * per-event handler involved. Because nothing comes from the login or event handlers, this map
     * does not depend on a player having registered or logged in. The TerminalBean is used as
     * returned, without the clone() call that most other builders make. Each call allocates a new
     * map that belongs to the caller, so changing it does not affect later calls.
     */
    public static LinkedHashMap<String, Object> getDeviceStartMap() {
        // LinkedHashMap iterates in the order keys were first inserted, so the order of the put
        // calls below is the field order any consumer of the map sees. A later put with a key
        // equal to an earlier one replaces the value but keeps the earlier position. Null values
        // are accepted, so a getter returning null still produces an entry.
        LinkedHashMap<String, Object> deviceStartMap = new LinkedHashMap<>();
        // These five getters are called once, up front. If any of them returns null, the first
        // getter call on that bean below throws NullPointerException, and no partly built map is
        // returned.
        TerminalBean mTerminalBean = InitParamHandler.getTerminalBean();
        CommonParamBean commonParamBean = InitParamHandler.getCommonParamBean();
        GameInfoBean gameInfoBean = InitParamHandler.getGameInfoBean();
        SDKParamBean sdkParamBean = InitParamHandler.getSdkParamBean();
        UserParamBean userParamBean = InitParamHandler.getUserParamBean();


        // The method (protocol number) and client event time lead the map. Every other builder
        // except heartbeat and loading-completed puts the server ID between these two, so the
        // position of the event time is not the same across report types.
        deviceStartMap.put(NPStringFog.decode(""), commonParamBean.getMethod());                                                     //协议号
        deviceStartMap.put(NPStringFog.decode(""), commonParamBean.getDtEventTime());                                          //事件在客户端产生时间戳
        deviceStartMap.put(NPStringFog.decode(""), gameInfoBean.getvGameId());                                                       //游戏ID
        deviceStartMap.put(NPStringFog.decode(""), gameInfoBean.getvGameAppkey());                                             //游戏appkey
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getPlatID());                                                   //平台( android + ios )
        deviceStartMap.put(NPStringFog.decode(""), gameInfoBean.getClientVersion());                                         //客户端版本号 例:2000
        deviceStartMap.put(NPStringFog.decode(""), gameInfoBean.getChannelID());                                               //渠道号
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getDeviceId());                                               //设备ID
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getSystemSoftware());                                        //手机系统版本 android4.2.1
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getSystemHardware());                                        //机型
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getTelecomOper());                                           //运营商
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getNetwork());                                                  //接入网络
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getScreenWidth());                                           //分辩率width
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getScreenHight());                                           //分辨率height
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getDensity());                                               //密度
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getCpuHardware());                                          //cpu型号
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getMemory());                                                  //内存大小
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getOpenglRender());                                          //GLRender
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getOpenglVersion());                                         //GLVersion
        // This is the dlog SDK version from CommonParamBean. The SDK version added further down
        // comes from SDKParamBean, and the two are separate fields: neither is derived from the
        // other here.
        deviceStartMap.put(NPStringFog.decode(""), commonParamBean.getDlogSdkVersion());                                        //游戏SDK版本
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getImei());                                                        //IMEI
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getImsi());                                                       //IMSI
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getMacAddress());                                           //mac地址
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getAndroidSystemID());                                      //androidid
        deviceStartMap.put(NPStringFog.decode(""), gameInfoBean.getGpkg());                                                            //游戏包名 android&ios
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getSysLang());                                                    //设备语言
        deviceStartMap.put(NPStringFog.decode(""), commonParamBean.getExtStr1());                                                //扩展字段1
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getBrand());                                                        //手机品牌
        // From this point the puts carry no inline label. The values come, in order, from
        // SDKParamBean, UserParamBean and then TerminalBean, which supplies the last five fields:
        // IDFA, SSID, owner name, sign MD5 and OAID.
        deviceStartMap.put(NPStringFog.decode(""), sdkParamBean.getSdkVersion());
        deviceStartMap.put(NPStringFog.decode(""), userParamBean.getPlatformUserId());
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getIdfa());
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getSsid());
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getOwnerName());
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getSignMd5());
        deviceStartMap.put(NPStringFog.decode(""), mTerminalBean.getOaid());

        // Unlike every other builder in this class, this one adds no session ID. Code that expects
        // a session entry in every map has to treat the device-start map as the exception.
        return deviceStartMap;
    }

    /**
     * Builds the player-register payload. Common, game and user fields come from
     * PlayerRegisterHandler, while both the terminal and SDK-param beans are taken from
     * InitParamHandler through clone(). No other builder here clones an SDKParamBean. The result
     * mixes register-time user data with device data captured at init.
     */
    public static LinkedHashMap<String, Object> getPlayerRegisterMap() {
        LinkedHashMap<String, Object> playerRegisterMap = new LinkedHashMap<>();
        CommonParamBean mCommonParamBean = PlayerRegisterHandler.getCommonParamBean();
        GameInfoBean mGameInfoBean = PlayerRegisterHandler.getGameInfoBean();
        UserParamBean mUserParamBean = PlayerRegisterHandler.getUserParamBean();
        // clone() is called directly on whatever getTerminalBean returns, so a null there throws
        // before any field is written. Every later terminal read in this method goes to the
        // returned object rather than to the shared instance.
        TerminalBean mTerminalBean = InitParamHandler.getTerminalBean().clone();
        SDKParamBean mSdkParamBean = InitParamHandler.getSdkParamBean().clone();

        playerRegisterMap.put(NPStringFog.decode(""), mCommonParamBean.getMethod());                                   //协议号
        // The server ID sits second, before the event time. This differs from the device-start
        // layout, which has no server ID at all.
        playerRegisterMap.put(NPStringFog.decode(""), mGameInfoBean.getGameSvrId());                                  //区服ID
        playerRegisterMap.put(NPStringFog.decode(""), mCommonParamBean.getDtEventTime());                              //事件在客户端产生时间戳
        playerRegisterMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameId());                                 //游戏ID
        playerRegisterMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameAppkey());                                  //游戏appkey
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getPlatID());                                     //平台(android+ios)
        // This user ID is the third-party login identifier. The game's own user ID is added
        // separately further down, through getvGameUsersid, and the two are independent fields.
        playerRegisterMap.put(NPStringFog.decode(""), mUserParamBean.getvUsersid());                                //用户ID 第三方登入产生的唯一标识
        playerRegisterMap.put(NPStringFog.decode(""), mGameInfoBean.getClientVersion());                           //客户端版本号 例:2000
        playerRegisterMap.put(NPStringFog.decode(""), mGameInfoBean.getChannelID());                                 //渠道号
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getDeviceId());                                         //设备ID
        playerRegisterMap.put(NPStringFog.decode(""), mGameInfoBean.getZoneId());                                             //区服号
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getSystemSoftware());                                      //手机系统版本
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getSystemHardware());                               //机型
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getTelecomOper());                                    //运营商
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getNetwork());                                            //接入网络
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getScreenWidth());                                     //分辩率width
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getScreenHight());                                     //分辨率height
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getDensity());                                         //密度
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getCpuHardware());                                   //cpu型号
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getMemory());                                           //内存大小
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getOpenglRender());                                   //GLRender
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getOpenglVersion());                                  //GLVersion
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getImei());                                                 //IMEI
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getImsi());                                                //IMSI
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getMacAddress());                                    //mac地址
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getAndroidSystemID());                               //androidid
        playerRegisterMap.put(NPStringFog.decode(""), mCommonParamBean.getDlogSdkVersion());                                 //游戏SDK版本
        playerRegisterMap.put(NPStringFog.decode(""), mUserParamBean.getvGameUsersid());                                  //游戏用户ID
        playerRegisterMap.put(NPStringFog.decode(""), mCommonParamBean.getExtStr1());                                      //扩展字段1
        playerRegisterMap.put(NPStringFog.decode(""), mTerminalBean.getBrand());                                             //手机品牌
        playerRegisterMap.put(NPStringFog.decode(""), mSdkParamBean.getSdkVersion());                                          //SDK版本
        playerRegisterMap.put(NPStringFog.decode(""), mUserParamBean.getPlatformUserId());                      //平台用户ID
        // The session ID is read from InitParamHandler's common bean, not from mCommonParamBean.
        // It can therefore come from a different bean than the method, event time and extension
        // field above, which all come from PlayerRegisterHandler.
        String sessionId = InitParamHandler.getCommonParamBean().getSessionId();
        playerRegisterMap.put(NPStringFog.decode(""), sessionId);
        return playerRegisterMap;
    }

    /**
     * Builds the login payload, the largest map in this class. Besides the shared identity and
     * device fields, it adds level, friend count, open ID, role ID, package name, language, band
     * flag, user property, IDFA, guest flag, channel open ID, inner extension props, login type,
     * SSID, build number and OAID. Common, game, user and SDK beans come from PlayerLoginHandler,
     * and only the terminal data comes from InitParamHandler, through clone().
     */
    public static LinkedHashMap<String, Object> getPlayerLoginMap() {
        LinkedHashMap<String, Object> playerLoginMap = new LinkedHashMap<>();
        CommonParamBean mCommonParamBean = PlayerLoginHandler.getCommonParamBean();
        GameInfoBean mGameInfoBean = PlayerLoginHandler.getGameInfoBean();
        UserParamBean mUserParamBean = PlayerLoginHandler.getUserParamBean();
        TerminalBean mTerminalBean = InitParamHandler.getTerminalBean().clone();
        // Unlike the register builder, this one uses the login handler's own SDKParamBean. That
        // bean supplies both the open ID and the SDK version in this map.
        SDKParamBean mSdkParamBean = PlayerLoginHandler.getSdkParamBean();

        playerLoginMap.put(NPStringFog.decode(""), mCommonParamBean.getMethod());                                                //协议号
        playerLoginMap.put(NPStringFog.decode(""), mGameInfoBean.getGameSvrId());                                               //区服ID
        playerLoginMap.put(NPStringFog.decode(""), mCommonParamBean.getDtEventTime());                                           //事件在客户端产生时间戳
        playerLoginMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameId());                                              //游戏ID
        playerLoginMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameAppkey());                                               //游戏appkey
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getPlatID());                                                      //平台(android+ios)
        playerLoginMap.put(NPStringFog.decode(""), mUserParamBean.getvUsersid());                                              //用户ID 第三方登入产生的唯一标识
        playerLoginMap.put(NPStringFog.decode(""), mGameInfoBean.getClientVersion());                                        //客户端版本号 例:2000
        playerLoginMap.put(NPStringFog.decode(""), mGameInfoBean.getChannelID());                                              //渠道号
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getDeviceId());                                                      //设备ID
        playerLoginMap.put(NPStringFog.decode(""), mGameInfoBean.getZoneId());                                                            //区服号
        // The level is read from the game bean, not from a role bean. It reports whatever
        // PlayerLoginHandler's GameInfoBean holds when this method runs.
        playerLoginMap.put(NPStringFog.decode(""), mGameInfoBean.getLevel());                                                                  //游戏等级
        playerLoginMap.put(NPStringFog.decode(""), mUserParamBean.getPlayerFriendsNum());                                   //好友数量
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getSystemSoftware());                                                //手机系统版本
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getSystemHardware());                                           //机型
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getTelecomOper());                                              //运营商
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getNetwork());                                                          //接入网络
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getScreenWidth());                                               //分辩率width
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getScreenHight());                                             //分辨率height
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getDensity());                                                        //密度
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getCpuHardware());                                                  //cpu型号
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getMemory());                                                          //内存大小
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getOpenglRender());                                                  //GLRender
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getOpenglVersion());                                                 //GLVersion
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getImei());                                                                 //IMEI
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getImsi());                                                               //IMSI
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getMacAddress());                                                   //mac地址
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getAndroidSystemID());                                              //androidid
        playerLoginMap.put(NPStringFog.decode(""), mCommonParamBean.getDlogSdkVersion());                                                //游戏SDK版本
        // The open ID comes from the SDK-param bean. The third-party channel open ID added later
        // comes from the common bean, so the map carries two open-ID-like values from different
        // sources.
        playerLoginMap.put(NPStringFog.decode(""), mSdkParamBean.getvOpenId());                                                    //openid
        playerLoginMap.put(NPStringFog.decode(""), mUserParamBean.getvGameUsersid());                                             //游戏用户ID
        // The role ID comes from the user bean here. The role-flow builder instead reads it from
        // RoleFlowBean.getiRoleId, so the two reports can take it from different objects.
        playerLoginMap.put(NPStringFog.decode(""), mUserParamBean.getRoleId());                                                                  //角色ID，游戏内生成的唯一识别
        playerLoginMap.put(NPStringFog.decode(""), mGameInfoBean.getGpkg());                                                            //游戏包名 android&ios
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getSysLang());                                                            //设备语言
        playerLoginMap.put(NPStringFog.decode(""), mCommonParamBean.getExtStr1());                                              //扩展字段1
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getBrand());                                                                //手机品牌
        playerLoginMap.put(NPStringFog.decode(""), mSdkParamBean.getSdkVersion());                                              //SDK版本
        playerLoginMap.put(NPStringFog.decode(""), mGameInfoBean.getBandFlag());                                              //bandFlag
        playerLoginMap.put(NPStringFog.decode(""), mUserParamBean.getPlatformUserId());                     //平台用户ID
        playerLoginMap.put(NPStringFog.decode(""), mUserParamBean.getUserProperty());                                            //userproperty
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getIdfa());                                              //IDFA
        // Guest flag, channel open ID, inner extension props and login type are read by this
        // builder only; no other map in this class includes them.
        playerLoginMap.put(NPStringFog.decode(""), mCommonParamBean.getGuestFlag());                                                      //游客标示
        playerLoginMap.put(NPStringFog.decode(""), mCommonParamBean.getChannelOpenId());                                      //第三方openid
        playerLoginMap.put(NPStringFog.decode(""), mCommonParamBean.getInnerExtProps());                                      //内部扩展字段
        playerLoginMap.put(NPStringFog.decode(""), mCommonParamBean.getLoginType());                                      //登录方式
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getSsid());                                                        //Wi-Fi名称
        // As in the other builders, the session ID comes from InitParamHandler rather than from
        // PlayerLoginHandler's common bean, even though every other common field here is the login
        // handler's.
        String sessionId = InitParamHandler.getCommonParamBean().getSessionId();
        playerLoginMap.put(NPStringFog.decode(""), sessionId);                                                                          //登录会话id
        // Only the login, logout, money, item and custom-event maps carry the build number, each
        // read from its own handler's GameInfoBean.
        playerLoginMap.put(NPStringFog.decode(""), mGameInfoBean.getBuildNumber());                                                        //客户端构建编号
        playerLoginMap.put(NPStringFog.decode(""), mTerminalBean.getOaid());

        return playerLoginMap;
    }

    /**
     * Builds a heartbeat map from the OnlineTimeSessionBean passed in plus data already held by
     * the handlers. The event time, session ID, boot time, terminal time and heartbeat type are
     * public fields of that bean. Device ID comes from a cloned TerminalBean, and app key,
     * channel, client version and user ID come from PlayerLoginHandler's beans. A null argument
     * throws NullPointerException at the first field read. The protocol-number and role-ID slots
     * get a literal instead of a bean value.
     */
    public static LinkedHashMap<String, Object> getHeartBeatReportMap(OnlineTimeSessionBean bean) {
        LinkedHashMap<String, Object> heartBeatMap = new LinkedHashMap<>();
        // The common bean is InitParamHandler's, not the login handler's. So the SDK version below
        // and the session ID appended at the end both come from InitParamHandler's common bean.
        CommonParamBean commonParamBean = InitParamHandler.getCommonParamBean();
        // Game and user values are borrowed from PlayerLoginHandler, so a heartbeat reflects
        // whatever that handler holds at the time the heartbeat is built. This method has no
        // handler of its own to fill.
        GameInfoBean mGameInfoBean = PlayerLoginHandler.getGameInfoBean();
        UserParamBean mUserParamBean = PlayerLoginHandler.getUserParamBean();
        TerminalBean mTerminalBean = InitParamHandler.getTerminalBean().clone();

        heartBeatMap.put(NPStringFog.decode(""), "");                           //协议号
        // The event time is the bean's currentTime field, not CommonParamBean.getDtEventTime. The
        // caller sets it when filling the bean, and this method does not stamp a time itself.
        heartBeatMap.put(NPStringFog.decode(""), bean.currentTime);           //事件在客户端产生时间戳
        heartBeatMap.put(NPStringFog.decode(""), mTerminalBean.getDeviceId());            //设备ID
        heartBeatMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameAppkey());               //游戏appkey
        heartBeatMap.put(NPStringFog.decode(""), mGameInfoBean.getChannelID());                 //渠道号
        heartBeatMap.put(NPStringFog.decode(""), mUserParamBean.getvUsersid());                //用户ID
        heartBeatMap.put(NPStringFog.decode(""), commonParamBean.getDlogSdkVersion());                 //SDK版本
        heartBeatMap.put(NPStringFog.decode(""), mGameInfoBean.getClientVersion());           //客户端版本号 例:2000
        heartBeatMap.put(NPStringFog.decode(""), "");          //角色Id
        // The bean's own sessionId goes here. The session ID from InitParamHandler is written
        // again under its own key at the end, so the heartbeat map carries one session value from
        // each source.
        heartBeatMap.put(NPStringFog.decode(""), bean.sessionId);                     //sessionId
        // Boot time and terminal time are copied from the bean as stored, with no unit conversion
        // or difference computed here. For example, if the bean holds 120000 and 45000, those
        // exact longs are what the map carries.
        heartBeatMap.put(NPStringFog.decode(""), bean.bootTimeLong);
        heartBeatMap.put(NPStringFog.decode(""), bean.terminalTimeLong);
        // The heartbeat type is copied as stored. This method does not branch on it, so every type
        // produces the same set of fields.
        heartBeatMap.put(NPStringFog.decode(""), bean.heartbeatType);                      //心跳类型
        String sessionId = InitParamHandler.getCommonParamBean().getSessionId();
        heartBeatMap.put(NPStringFog.decode(""), sessionId);
        return heartBeatMap;
    }

    /**
     * Builds the logout payload. It follows the login layout for the shared fields and adds online
     * time from the user bean. Common, game, user and SDK beans come from PlayerLogoutHandler, and
     * the terminal data comes from a clone of InitParamHandler's bean. The login-only fields are
     * left out: band flag, user property, guest flag, channel open ID, inner extension props and
     * login type.
     */
    public static LinkedHashMap<String, Object> getPlayerLogoutMap() {
        LinkedHashMap<String, Object> playerLogoutMap = new LinkedHashMap<>();
        CommonParamBean mCommonParamBean = PlayerLogoutHandler.getCommonParamBean();
        GameInfoBean mGameInfoBean = PlayerLogoutHandler.getGameInfoBean();
        UserParamBean mUserParamBean = PlayerLogoutHandler.getUserParamBean();
        TerminalBean mTerminalBean = InitParamHandler.getTerminalBean().clone();
        SDKParamBean mSdkParamBean = PlayerLogoutHandler.getSdkParamBean();

        playerLogoutMap.put(NPStringFog.decode(""), mCommonParamBean.getMethod());                                                //协议号
        playerLogoutMap.put(NPStringFog.decode(""), mGameInfoBean.getGameSvrId());                                               //区服ID
        playerLogoutMap.put(NPStringFog.decode(""), mCommonParamBean.getDtEventTime());                                           //事件在客户端产生时间戳
        playerLogoutMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameId());                                              //游戏ID
        playerLogoutMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameAppkey());                                               //游戏appkey
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getPlatID());                                                      //平台(android+ios)
        playerLogoutMap.put(NPStringFog.decode(""), mUserParamBean.getvUsersid());                                              //用户ID 第三方登入产生的唯一标识
        playerLogoutMap.put(NPStringFog.decode(""), mGameInfoBean.getClientVersion());                                        //客户端版本号 例:2000
        playerLogoutMap.put(NPStringFog.decode(""), mGameInfoBean.getChannelID());                                              //渠道号
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getDeviceId());                                                      //设备ID
        playerLogoutMap.put(NPStringFog.decode(""), mGameInfoBean.getZoneId());                                                            //区服号
        // Online time is taken as the user bean reports it. Nothing here computes it from login
        // and logout timestamps, so its unit and value are whatever PlayerLogoutHandler's user
        // bean holds.
        playerLogoutMap.put(NPStringFog.decode(""), mUserParamBean.getOnlineTime());                                             //在线时间
        playerLogoutMap.put(NPStringFog.decode(""), mGameInfoBean.getLevel());                                                                  //游戏等级
        playerLogoutMap.put(NPStringFog.decode(""), mUserParamBean.getPlayerFriendsNum());                                   //好友数量
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getSystemSoftware());                                                //手机系统版本
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getSystemHardware());                                           //机型
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getTelecomOper());                                              //运营商
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getNetwork());                                                          //接入网络
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getScreenWidth());                                               //分辩率width
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getScreenHight());                                             //分辨率height
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getDensity());                                                        //密度
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getCpuHardware());                                                  //cpu型号
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getMemory());                                                          //内存大小
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getOpenglRender());                                                  //GLRender
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getOpenglVersion());                                                 //GLVersion
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getImei());                                                                 //IMEI
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getImsi());                                                               //IMSI
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getMacAddress());                                                   //mac地址
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getAndroidSystemID());                                              //androidid
        playerLogoutMap.put(NPStringFog.decode(""), mCommonParamBean.getDlogSdkVersion());                                                //游戏SDK版本
        playerLogoutMap.put(NPStringFog.decode(""), mSdkParamBean.getvOpenId());                                                    //openid
        playerLogoutMap.put(NPStringFog.decode(""), mUserParamBean.getvGameUsersid());                                             //游戏用户ID
        // The role ID comes from the user bean, the same source the login map uses, so the login
        // and logout records take the role ID from the same getter.
        playerLogoutMap.put(NPStringFog.decode(""), mUserParamBean.getRoleId());                                                                  //角色ID，游戏内生成的唯一识别
        playerLogoutMap.put(NPStringFog.decode(""), mGameInfoBean.getGpkg());                                                            //游戏包名 android&ios
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getSysLang());                                                            //设备语言
        playerLogoutMap.put(NPStringFog.decode(""), mCommonParamBean.getExtStr1());                                              //扩展字段1
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getBrand());                                                                //手机品牌
        playerLogoutMap.put(NPStringFog.decode(""), mSdkParamBean.getSdkVersion());                                              //SDK版本
        playerLogoutMap.put(NPStringFog.decode(""), mUserParamBean.getPlatformUserId());                     //平台用户ID
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getIdfa());                                    //IDFA
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getSsid());                                                      //Wi-Fi名称
        String sessionId = InitParamHandler.getCommonParamBean().getSessionId();
        // The session ID from InitParamHandler is appended after IDFA and SSID and before the
        // build number and OAID, matching where the login map places it.
        playerLogoutMap.put(NPStringFog.decode(""), sessionId);                                                                        //登录会话id
        playerLogoutMap.put(NPStringFog.decode(""), mGameInfoBean.getBuildNumber());                                                           //客户端构建编号
        playerLogoutMap.put(NPStringFog.decode(""), mTerminalBean.getOaid());                                                           //oaid

        return playerLogoutMap;
    }

    /**
     * Builds a currency-change record. The shared identity fields come first, followed by level
     * and then the after-balance, change amount, first- and second-level reasons, add/reduce flag
     * and currency type from MoneyFlowHandler's MoneyFlowBean, with the scene type later in the
     * map. The beans are fetched before the map is allocated; because nothing is put until the map
     * exists, that order does not affect the result.
     */
    public static LinkedHashMap<String, Object> getMoneyFlowMap() {
        CommonParamBean mCommonParamBean = MoneyFlowHandler.getCommonParamBean();
        GameInfoBean mGameInfoBean = MoneyFlowHandler.getGameInfoBean();
        UserParamBean mUserParamBean = MoneyFlowHandler.getUserParamBean();
        TerminalBean mTerminalBean = InitParamHandler.getTerminalBean().clone();
        SDKParamBean mSdkParamBean = MoneyFlowHandler.getSdkParamBean();
        MoneyFlowBean mMoneyFlowBean = MoneyFlowHandler.getMoneyFlowBean();

        LinkedHashMap<String, Object> moneyFlowMap = new LinkedHashMap<>();
        moneyFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getMethod());                                                 //协议号
        moneyFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getGameSvrId());                                     //区服ID
        moneyFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDtEventTime());                                          //事件在客户端产生时间戳
        // The sequence value is read from the event handler's common bean. Only the money, item
        // and item-purchase maps include it.
        moneyFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getSequence());                                      //事件顺序ID
        moneyFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameId());                                     //游戏ID
        moneyFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameAppkey());                                 //游戏appkey
        moneyFlowMap.put(NPStringFog.decode(""), mTerminalBean.getPlatID());                                        //平台(android+ios)
        moneyFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvUsersid());                                     //用户ID
        moneyFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getClientVersion());                                         //客户端版本号
        moneyFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getChannelID());                                             //渠道号
        moneyFlowMap.put(NPStringFog.decode(""), mTerminalBean.getDeviceId());                                                    //设备ID
        moneyFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getZoneId());                                               //区服号
        moneyFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getLevel());                                                    //等级
        // The balance and change amount are written independently, and nothing here checks them
        // against each other. For example, a reduce of 30 with an after-balance of 70 is stored as
        // exactly those two numbers, and the direction is carried only by the add/reduce flag two
        // puts below.
        moneyFlowMap.put(NPStringFog.decode(""), mMoneyFlowBean.getAfterMoney());                                                          //变更后余额
        moneyFlowMap.put(NPStringFog.decode(""), mMoneyFlowBean.getiMoney());                                                          //变更数值
        moneyFlowMap.put(NPStringFog.decode(""), mMoneyFlowBean.getReason());                                                             //一级原因
        moneyFlowMap.put(NPStringFog.decode(""), mMoneyFlowBean.getSubReason());                                                          //二级原因
        // The add/reduce flag is copied as stored. The sign of the change amount above is not
        // adjusted to match it, so a consumer has to read both fields to know the direction.
        moneyFlowMap.put(NPStringFog.decode(""), mMoneyFlowBean.getAddOrReduce());                                                    //加减
        moneyFlowMap.put(NPStringFog.decode(""), mMoneyFlowBean.getiMoneyType());                                                             //货币类型
        moneyFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDlogSdkVersion());                                     //游戏SDK版本
        moneyFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getvOpenId());                                               //openid
        moneyFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvGameUsersid());                                        //游戏用户ID
        moneyFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getExtStr1());                                   //扩展字段1
        moneyFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getSdkVersion());                                    //SDK版本
        // The scene type comes from MoneyFlowBean and is placed after the SDK version, not next to
        // the other money fields.
        moneyFlowMap.put(NPStringFog.decode(""), mMoneyFlowBean.getSceneType());                                                          //场景分类
        moneyFlowMap.put(NPStringFog.decode(""), mUserParamBean.getPlatformUserId());           //平台用户ID
        String sessionId = InitParamHandler.getCommonParamBean().getSessionId();
        moneyFlowMap.put(NPStringFog.decode(""), sessionId);                                                                               //登录会话id
        moneyFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getBuildNumber());                                                          //客户端构建编号
        return moneyFlowMap;
    }

    /**
     * Builds an item-change record. The shared identity fields are followed by the item type and
     * ID, after-count, changed count, two reason levels, add/reduce flag and scene type from
     * ItemFlowHandler's ItemFlowBean. Unlike the money record, it has no level field. All common,
     * game, user and SDK beans are ItemFlowHandler's, and only the terminal data comes from
     * InitParamHandler.
     */
    public static LinkedHashMap<String, Object> getItemFlowMap() {
        LinkedHashMap<String, Object> itemFlowMap = new LinkedHashMap<>();
        CommonParamBean mCommonParamBean = ItemFlowHandler.getCommonParamBean();
        GameInfoBean mGameInfoBean = ItemFlowHandler.getGameInfoBean();
        UserParamBean mUserParamBean = ItemFlowHandler.getUserParamBean();
        TerminalBean mTerminalBean = InitParamHandler.getTerminalBean().clone();
        SDKParamBean mSdkParamBean = ItemFlowHandler.getSdkParamBean();
        ItemFlowBean mItemFlowBean = ItemFlowHandler.getItemFlowBean();

        itemFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getMethod());                                                  //协议号
        itemFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getGameSvrId());                                      //区服ID
        itemFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDtEventTime());                                           //事件在客户端产生时间戳
        itemFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getSequence());                                       //事件顺序ID
        itemFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameId());                                      //游戏ID
        itemFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameAppkey());                                  //游戏appkey
        itemFlowMap.put(NPStringFog.decode(""), mTerminalBean.getPlatID());                                         //平台(android+ios)
        itemFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvUsersid());                                      //用户ID
        itemFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getClientVersion());                                          //客户端版本号
        itemFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getChannelID());                                              //渠道号
        itemFlowMap.put(NPStringFog.decode(""), mTerminalBean.getDeviceId());                                                     //设备ID
        itemFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getZoneId());                                                //区服号
        itemFlowMap.put(NPStringFog.decode(""), mItemFlowBean.getiGoodsType());                                   //道具类型
        itemFlowMap.put(NPStringFog.decode(""), mItemFlowBean.getiGoodsId());                                         //道具ID
        // The after-count and the changed count are stored as given, with no arithmetic between
        // them. For example, receiving 5 items when 3 were held is stored as an after-count of 8
        // and a count of 5, only if the bean already holds those values.
        itemFlowMap.put(NPStringFog.decode(""), mItemFlowBean.getAfterCount());                                          //变更后数量
        itemFlowMap.put(NPStringFog.decode(""), mItemFlowBean.getCount());                                                    //变更数量
        itemFlowMap.put(NPStringFog.decode(""), mItemFlowBean.getReason());                                                             //一级原因
        itemFlowMap.put(NPStringFog.decode(""), mItemFlowBean.getSubReason());                                                          //二级原因
        // Direction is carried only by this flag, mirroring the money record. The count above is
        // copied without having its sign changed.
        itemFlowMap.put(NPStringFog.decode(""), mItemFlowBean.getAddOrReduce());                                                    //加减
        itemFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDlogSdkVersion());                                     //游戏SDK版本
        itemFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getvOpenId());                                             //openid
        itemFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvGameUsersid());                                        //游戏用户ID
        itemFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getExtStr1());                                    //扩展字段1
        itemFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getSdkVersion());                                     //SDK版本
        // The scene type comes from ItemFlowBean, and the build number at the end comes from
        // ItemFlowHandler's game bean.
        itemFlowMap.put(NPStringFog.decode(""), mItemFlowBean.getSceneType());                                                            //场景分类
        itemFlowMap.put(NPStringFog.decode(""), mUserParamBean.getPlatformUserId());            //平台用户ID
        String sessionId = InitParamHandler.getCommonParamBean().getSessionId();
        itemFlowMap.put(NPStringFog.decode(""), sessionId);                                                                                //登录会话id
        itemFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getBuildNumber());                                                           //客户端构建编号

        return itemFlowMap;
    }

    /**
     * Builds an item-purchase record that joins item and currency data from one ItemMoneyFlowBean:
     * item type, item ID, count, purchase amount and currency type, plus level and scene type.
     * Beans come from ItemMoneyFlowHandler, and the terminal data from a clone of
     * InitParamHandler's bean. Unlike the money and item records, no build number is added.
     */
    public static LinkedHashMap<String, Object> getItemMoneyFlowMap() {
        LinkedHashMap<String, Object> itemMoneyFlowMap = new LinkedHashMap<>();
        CommonParamBean mCommonParamBean = ItemMoneyFlowHandler.getCommonParamBean();
        GameInfoBean mGameInfoBean = ItemMoneyFlowHandler.getGameInfoBean();
        UserParamBean mUserParamBean = ItemMoneyFlowHandler.getUserParamBean();
        TerminalBean mTerminalBean = InitParamHandler.getTerminalBean().clone();
        SDKParamBean mSdkParamBean = ItemMoneyFlowHandler.getSdkParamBean();
        ItemMoneyFlowBean mItemMoneyFlowBean = ItemMoneyFlowHandler.getItemMoneyFlowBean();
        itemMoneyFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getMethod());             //协议号
        itemMoneyFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getGameSvrId());                  //区服ID
        itemMoneyFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDtEventTime());      //事件在客户端产生时间戳
        itemMoneyFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getSequence());  //事件顺序ID
        itemMoneyFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameId());                 //游戏ID
        itemMoneyFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameAppkey());  //游戏appkey
        itemMoneyFlowMap.put(NPStringFog.decode(""), mTerminalBean.getPlatID());               //平台(android+ios)
        itemMoneyFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvUsersid());                 //用户ID
        itemMoneyFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getClientVersion());                   //客户端版本号
        itemMoneyFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getChannelID());    //渠道号
        itemMoneyFlowMap.put(NPStringFog.decode(""), mTerminalBean.getDeviceId());             //设备ID
        itemMoneyFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getZoneId());                 //区服号
        itemMoneyFlowMap.put(NPStringFog.decode(""), mItemMoneyFlowBean.getiGoodsType());           //道具类型
        itemMoneyFlowMap.put(NPStringFog.decode(""), mItemMoneyFlowBean.getiGoodsId());     //道具ID
        // Count and amount are independent fields. The amount is not computed as a unit price
        // times count, so buying 3 items for 300 is stored as 3 and 300 exactly as the bean holds
        // them.
        itemMoneyFlowMap.put(NPStringFog.decode(""), mItemMoneyFlowBean.getCount());    //道具数量
        itemMoneyFlowMap.put(NPStringFog.decode(""), mItemMoneyFlowBean.getiMoney());                    //道具购买金额
        // The level is placed between the purchase amount and the currency type. This differs from
        // the money record, where the level precedes all the money fields, so the positions are
        // not interchangeable across the two maps.
        itemMoneyFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getLevel());                 //等级
        itemMoneyFlowMap.put(NPStringFog.decode(""), mItemMoneyFlowBean.getiMoneyType());                    //游戏币点卷类型
        itemMoneyFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDlogSdkVersion());       //游戏SDK版本
        itemMoneyFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getvOpenId());                  //openid
        itemMoneyFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvGameUsersid());                 //游戏用户ID
        itemMoneyFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getExtStr1());      //扩展字段1
        itemMoneyFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getSdkVersion());       //SDK版本
        itemMoneyFlowMap.put(NPStringFog.decode(""), mItemMoneyFlowBean.getSceneType());                    //场景分类
        itemMoneyFlowMap.put(NPStringFog.decode(""), mUserParamBean.getPlatformUserId()); //平台用户ID
        String sessionId = InitParamHandler.getCommonParamBean().getSessionId();
        itemMoneyFlowMap.put(NPStringFog.decode(""), sessionId);                                                         //登录会话id

        return itemMoneyFlowMap;
    }

    /**
     * Builds an experience-change record: experience change, level before and after, a time value,
     * and two reason levels from PlayerExpFlowHandler's PlayerExpFlowBean. The common, game, user
     * and SDK beans are that handler's, and the terminal data comes from a clone of
     * InitParamHandler's bean.
     */
    public static LinkedHashMap<String, Object> getPlayerExpFlowMap() {
        LinkedHashMap<String, Object> playerExpFlowMap = new LinkedHashMap<>();
        CommonParamBean mCommonParamBean = PlayerExpFlowHandler.getCommonParamBean();
        GameInfoBean mGameInfoBean = PlayerExpFlowHandler.getGameInfoBean();
        UserParamBean mUserParamBean = PlayerExpFlowHandler.getUserParamBean();
        TerminalBean mTerminalBean = InitParamHandler.getTerminalBean().clone();
        SDKParamBean mSdkParamBean = PlayerExpFlowHandler.getSdkParamBean();
        PlayerExpFlowBean mPlayerExpFlowBean = PlayerExpFlowHandler.getPlayerExpFlowBean();
        playerExpFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getMethod());             //协议号
        playerExpFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getGameSvrId());                  //区服ID
        playerExpFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDtEventTime());      //事件在客户端产生时间戳
        playerExpFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameId());                 //游戏ID
        playerExpFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameAppkey());  //游戏appkey
        playerExpFlowMap.put(NPStringFog.decode(""), mTerminalBean.getPlatID());               //平台(android+ios)
        playerExpFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvUsersid());                 //用户ID
        playerExpFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getClientVersion());                   //客户端版本号
        playerExpFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getChannelID());    //渠道号
        playerExpFlowMap.put(NPStringFog.decode(""), mTerminalBean.getDeviceId());             //设备ID
        playerExpFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getZoneId());           //区服号
        // The experience change and the two levels are copied independently. This method never
        // derives the after-level from the before-level and the change. For example, a gain of 50
        // that crosses a level boundary shows as a level-up only if the bean's before and after
        // levels already differ.
        playerExpFlowMap.put(NPStringFog.decode(""), mPlayerExpFlowBean.getExpChange());   //经验变化
        playerExpFlowMap.put(NPStringFog.decode(""), mPlayerExpFlowBean.getBeforeLevel());                 //变化前等级
        playerExpFlowMap.put(NPStringFog.decode(""), mPlayerExpFlowBean.getAfterLevel());                 //变化后等级
        // This time comes from PlayerExpFlowBean and is separate from the client event time near
        // the top of the map. The two are not compared or reconciled here.
        playerExpFlowMap.put(NPStringFog.decode(""), mPlayerExpFlowBean.getTime());                 //时间
        playerExpFlowMap.put(NPStringFog.decode(""), mPlayerExpFlowBean.getReason());                 //一级原因
        playerExpFlowMap.put(NPStringFog.decode(""), mPlayerExpFlowBean.getSubReason());    //二级原因
        playerExpFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDlogSdkVersion());       //游戏SDK版本
        playerExpFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getvOpenId());                  //openid
        playerExpFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvGameUsersid());                 //游戏用户ID
        playerExpFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getExtStr1());      //扩展字段1
        playerExpFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getSdkVersion());       //SDK版本
        playerExpFlowMap.put(NPStringFog.decode(""), mUserParamBean.getPlatformUserId()); //平台用户ID
        String sessionId = InitParamHandler.getCommonParamBean().getSessionId();
        playerExpFlowMap.put(NPStringFog.decode(""), sessionId);

        return playerExpFlowMap;
    }

    /**
     * Builds a social-interaction record with the rec number, count, social type and social
     * subtype from SnsFlowHandler's SnsFlowBean. The surrounding identity fields come from that
     * same handler, and the terminal data comes from a clone of InitParamHandler's bean.
     */
    public static LinkedHashMap<String, Object> getSnsFlowMap() {
        LinkedHashMap<String, Object> snsFlowMap = new LinkedHashMap<>();
        CommonParamBean mCommonParamBean = SnsFlowHandler.getCommonParamBean();
        GameInfoBean mGameInfoBean = SnsFlowHandler.getGameInfoBean();
        UserParamBean mUserParamBean = SnsFlowHandler.getUserParamBean();
        TerminalBean mTerminalBean = InitParamHandler.getTerminalBean().clone();
        SDKParamBean mSdkParamBean = SnsFlowHandler.getSdkParamBean();
        SnsFlowBean mSnsFlowBean = SnsFlowHandler.getSnsFlowBean();
        snsFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getMethod());            //协议号
        snsFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getGameSvrId());                 //区服ID
        snsFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDtEventTime());     //事件在客户端产生时间戳
        snsFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameId());                //游戏ID
        snsFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameAppkey());            //游戏appkey
        snsFlowMap.put(NPStringFog.decode(""), mTerminalBean.getPlatID());              //平台(android+ios)
        snsFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvUsersid());                //用户ID
        snsFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getClientVersion());      //客户端版本号  例:2000
        snsFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getChannelID());           //渠道号
        snsFlowMap.put(NPStringFog.decode(""), mTerminalBean.getDeviceId());                   //设备ID
        snsFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getZoneId());             //区服号
        // This unlabelled value from getRecNum is placed before the count. It is copied as stored,
        // with no relation to the count checked here.
        snsFlowMap.put(NPStringFog.decode(""), mSnsFlowBean.getRecNum());
        snsFlowMap.put(NPStringFog.decode(""), mSnsFlowBean.getCount());                  //数量
        snsFlowMap.put(NPStringFog.decode(""), mSnsFlowBean.getSnsType());            //社交类型
        snsFlowMap.put(NPStringFog.decode(""), mSnsFlowBean.getSnsSubType());           //社交子类型
        snsFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDlogSdkVersion());           //游戏SDK版本
        snsFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getvOpenId());         //openid
        snsFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvGameUsersid());         //游戏用户ID
        snsFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getExtStr1());          //扩展字段1
        snsFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getSdkVersion());          //SDK版本
        snsFlowMap.put(NPStringFog.decode(""), mUserParamBean.getPlatformUserId()); //平台用户ID
        String sessionId = InitParamHandler.getCommonParamBean().getSessionId();
        snsFlowMap.put(NPStringFog.decode(""), sessionId);                                                         //登录会话id

        return snsFlowMap;
    }

    /**
     * Builds a battle-round record with the battle ID, battle type, score, time, result, rank and
     * gold from RoundFlowHandler's RoundFlowBean. The identity fields come from that handler's
     * beans, and the terminal data comes from a clone of InitParamHandler's bean.
     */
    public static LinkedHashMap<String, Object> getRoundFlowMap() {
        LinkedHashMap<String, Object> roundFlowMap = new LinkedHashMap<>();
        CommonParamBean mCommonParamBean = RoundFlowHandler.getCommonParamBean();
        GameInfoBean mGameInfoBean = RoundFlowHandler.getGameInfoBean();
        UserParamBean mUserParamBean = RoundFlowHandler.getUserParamBean();
        TerminalBean mTerminalBean = InitParamHandler.getTerminalBean().clone();
        SDKParamBean mSdkParamBean = RoundFlowHandler.getSdkParamBean();
        RoundFlowBean mRoundFlowBean = RoundFlowHandler.getRoundFlowBean();
        roundFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getMethod());          //协议号
        roundFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getGameSvrId());       //区服ID
        roundFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDtEventTime());     //事件在客户端产生时间戳
        roundFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameId());         //游戏ID
        roundFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameAppkey());     //游戏appkey
        roundFlowMap.put(NPStringFog.decode(""), mTerminalBean.getPlatID());      //平台(android+ios)
        roundFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvUsersid());         //第三方用户ID
        roundFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getClientVersion());   //客户端版本号 例:2000
        roundFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getChannelID());          //渠道号
        roundFlowMap.put(NPStringFog.decode(""), mTerminalBean.getDeviceId());                  //设备ID
        roundFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getZoneId());        //区服号
        roundFlowMap.put(NPStringFog.decode(""), mRoundFlowBean.getBattleID());      //局ID
        roundFlowMap.put(NPStringFog.decode(""), mRoundFlowBean.getBattleType());   //游戏类型ID
        // Score, time, result, rank and gold are copied one by one, in that order. None of them is
        // derived from the others; for example, a rank of 1 does not force any particular result
        // value here.
        roundFlowMap.put(NPStringFog.decode(""), mRoundFlowBean.getRoundScore());    //得分
        roundFlowMap.put(NPStringFog.decode(""), mRoundFlowBean.getRoundTime());   //时间
        roundFlowMap.put(NPStringFog.decode(""), mRoundFlowBean.getResult());    //结果
        roundFlowMap.put(NPStringFog.decode(""), mRoundFlowBean.getRank());   //名次
        roundFlowMap.put(NPStringFog.decode(""), mRoundFlowBean.getGold());                     //金币
        roundFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDlogSdkVersion());     //游戏SDK版本
        roundFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getvOpenId());            //openid
        roundFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvGameUsersid());            //游戏用户ID
        roundFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getExtStr1());             //扩展字段1
        roundFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getSdkVersion());                  //SDK版本
        roundFlowMap.put(NPStringFog.decode(""), mUserParamBean.getPlatformUserId()); //平台用户ID
        String sessionId = InitParamHandler.getCommonParamBean().getSessionId();
        roundFlowMap.put(NPStringFog.decode(""), sessionId);
        return roundFlowMap;
    }

    /**
     * Builds a role-change record with the role ID, name, type, sex, level and operation type from
     * RoleFlowHandler's RoleFlowBean. Unlike the login and enter-completed maps, the role ID comes
     * from the role bean rather than from UserParamBean.getRoleId.
     */
    public static LinkedHashMap<String, Object> getRoleFlowMap() {
        LinkedHashMap<String, Object> roleFlowMap = new LinkedHashMap<>();
        CommonParamBean mCommonParamBean = RoleFlowHandler.getCommonParamBean();
        GameInfoBean mGameInfoBean = RoleFlowHandler.getGameInfoBean();
        UserParamBean mUserParamBean = RoleFlowHandler.getUserParamBean();
        TerminalBean mTerminalBean = InitParamHandler.getTerminalBean().clone();
        SDKParamBean mSdkParamBean = RoleFlowHandler.getSdkParamBean();
        RoleFlowBean mRoleFlowBean = RoleFlowHandler.getRoleFlowBean();
        roleFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getMethod());                                                          //协议号
        roleFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getGameSvrId());                                       //区服ID
        roleFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDtEventTime());                                       //事件在客户端产生时间戳
        roleFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameId());                                          //游戏ID
        roleFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameAppkey());                                      //游戏appkey
        roleFlowMap.put(NPStringFog.decode(""), mTerminalBean.getPlatID());                                           //平台(android+ios)
        roleFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvUsersid());                                        //用户ID
        roleFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getClientVersion());                                    //客户端版本号  例:2000
        roleFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getChannelID());                                       //渠道号
        roleFlowMap.put(NPStringFog.decode(""), mTerminalBean.getDeviceId());                                        //设备ID
        roleFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getZoneId());                                          //区服号
        roleFlowMap.put(NPStringFog.decode(""), mRoleFlowBean.getiRoleId());                                   //角色ID
        roleFlowMap.put(NPStringFog.decode(""), mRoleFlowBean.getvRoleName());                               //角色昵称
        roleFlowMap.put(NPStringFog.decode(""), mRoleFlowBean.getvRoleType());                             //角色类型
        roleFlowMap.put(NPStringFog.decode(""), mRoleFlowBean.getvRoleSex());                                 //角色性别
        roleFlowMap.put(NPStringFog.decode(""), mRoleFlowBean.getvRoleLevel());                                    //角色等级
        // The operation type is the last role field and is copied as stored. The map is built the
        // same way whatever operation it describes.
        roleFlowMap.put(NPStringFog.decode(""), mRoleFlowBean.getvOperationType());                                      //操作行为
        roleFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDlogSdkVersion());                         //游戏SDK版本
        roleFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getvOpenId());                                 //openid
        roleFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvGameUsersid());                                 //游戏用户ID
        roleFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getExtStr1());  //扩展字段1
        roleFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getSdkVersion());  //SDK版本
        roleFlowMap.put(NPStringFog.decode(""), mUserParamBean.getPlatformUserId());   //平台用户ID
        // The common bean this method fetched from RoleFlowHandler is bypassed here in favour of
        // InitParamHandler's.
        String sessionId = InitParamHandler.getCommonParamBean().getSessionId();  //登录会话id
        roleFlowMap.put(NPStringFog.decode(""), sessionId);
        return roleFlowMap;
    }

    /**
     * Builds a custom-event record with the event parameter, event ID, event time and parameter
     * value from CustomEventFlowHandler's CustomEventFlowBean. It also carries SSID and the build
     * number. Common, game, user and SDK beans are that handler's, and the terminal data comes
     * from a clone of InitParamHandler's bean.
     */
    public static LinkedHashMap<String, Object> getCustomEventFlowMap() {
        LinkedHashMap<String, Object> customEventFlowMap = new LinkedHashMap<>();
        CommonParamBean mCommonParamBean = CustomEventFlowHandler.getCommonParamBean();
        GameInfoBean mGameInfoBean = CustomEventFlowHandler.getGameInfoBean();
        UserParamBean mUserParamBean = CustomEventFlowHandler.getUserParamBean();
        TerminalBean mTerminalBean = InitParamHandler.getTerminalBean().clone();
        SDKParamBean mSdkParamBean = CustomEventFlowHandler.getSdkParamBean();
        CustomEventFlowBean mCustomEventFlowBean = CustomEventFlowHandler.getCustomEventFlowBean();
        customEventFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getMethod());          //协议号
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getGameSvrId());       //区服ID
        customEventFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDtEventTime());     //事件在客户端产生时间戳
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameId());         //游戏ID
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameAppkey());     //游戏appkey
        customEventFlowMap.put(NPStringFog.decode(""), mTerminalBean.getPlatID());      //平台(android+ios)
        customEventFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvUsersid());         //第三方用户ID
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getClientVersion());   //客户端版本号 例:2000
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getChannelID());          //渠道号
        customEventFlowMap.put(NPStringFog.decode(""), mTerminalBean.getDeviceId());                  //设备ID
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getZoneId());        //区服号
        // The event parameter is put before the event ID. Callers that read the map positionally
        // see the parameter first and its value three entries later.
        customEventFlowMap.put(NPStringFog.decode(""), mCustomEventFlowBean.getEventParam());      //事件参数
        customEventFlowMap.put(NPStringFog.decode(""), mCustomEventFlowBean.getEventId());      //自定义事件ID
        // The custom event time is separate from the client event time at the top of the map. The
        // two can differ, and this method writes both without comparing them.
        customEventFlowMap.put(NPStringFog.decode(""), mCustomEventFlowBean.getEventTime());   //自定义事件发生时的时间戳
        customEventFlowMap.put(NPStringFog.decode(""), mCustomEventFlowBean.getEventParamValue());    //自定义事件参数值
        customEventFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDlogSdkVersion());     //游戏SDK版本
        customEventFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getvOpenId());            //openid
        customEventFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvGameUsersid());            //游戏用户ID
        customEventFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getExtStr1());             //扩展字段1
        customEventFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getSdkVersion());                  //SDK版本
        customEventFlowMap.put(NPStringFog.decode(""), mUserParamBean.getPlatformUserId());//平台用户ID
        customEventFlowMap.put(NPStringFog.decode(""), mTerminalBean.getSsid());                                                //Wi-Fi名称
        String sessionId = InitParamHandler.getCommonParamBean().getSessionId();
        customEventFlowMap.put(NPStringFog.decode(""), sessionId);                                                          //登录会话id
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getBuildNumber());                                                           //客户端构建编号


        return customEventFlowMap;
    }

    /**
     * Builds the loading-completed record with the SDK loading time and the project loading time
     * from LoadingCompletedHandler's LoadingCompletedBean. Common, game and SDK beans come from
     * that handler, but the user bean comes from InitParamHandler, and the TerminalBean is used
     * without clone(). Server ID, zone, user IDs, open ID and dlog SDK version are all absent;
     * only the platform user ID identifies the user.
     */
    public static LinkedHashMap<String, Object> getLoadingCompletedMap() {
        LinkedHashMap<String, Object> customEventFlowMap = new LinkedHashMap<>();
        CommonParamBean mCommonParamBean = LoadingCompletedHandler.getCommonParamBean();
        GameInfoBean mGameInfoBean = LoadingCompletedHandler.getGameInfoBean();
        // This TerminalBean is the instance returned by getTerminalBean, used as is. This builder
        // and the device-start builder are the only ones that skip clone().
        TerminalBean mTerminalBean = InitParamHandler.getTerminalBean();
        SDKParamBean mSdkParamBean = LoadingCompletedHandler.getSdkParamBean();
        // The user bean comes from InitParamHandler rather than from LoadingCompletedHandler, so
        // the platform user ID here is the one held at init level.
        UserParamBean mUserParamBean = InitParamHandler.getUserParamBean();
        LoadingCompletedBean mLoadingCompletedBean = LoadingCompletedHandler.getLoadingCompletedBean();

        customEventFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getMethod());                                    //协议号
        customEventFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDtEventTime());                           //事件在客户端产生时间戳
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameId());                               //游戏ID
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameAppkey());                          //游戏appkey
        customEventFlowMap.put(NPStringFog.decode(""), mTerminalBean.getPlatID());                               //平台(android+ios)
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getClientVersion());                        //客户端版本号 例:2000
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getChannelID());                            //渠道号
        customEventFlowMap.put(NPStringFog.decode(""), mTerminalBean.getDeviceId());                             //设备ID
        // The two loading times are copied as stored, with no sum or difference computed. For
        // example, 800 and 2400 are written as exactly those two values.
        customEventFlowMap.put(NPStringFog.decode(""), mLoadingCompletedBean.getSdkloadingTime());               //SDK加载时间
        customEventFlowMap.put(NPStringFog.decode(""), mLoadingCompletedBean.getLoadingTime());                  //项目加载时间
        customEventFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getExtStr1());                           //扩展字段1
        customEventFlowMap.put(NPStringFog.decode(""), mTerminalBean.getBrand());                                     //手机品牌
        customEventFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getSdkVersion());                           //SDK版本
        customEventFlowMap.put(NPStringFog.decode(""), mUserParamBean.getPlatformUserId());                       //平台用户ID
        String sessionId = InitParamHandler.getCommonParamBean().getSessionId();
        customEventFlowMap.put(NPStringFog.decode(""), sessionId);


        return customEventFlowMap;
    }

    /**
     * Builds the enter-completed record. Along with the shared identity fields, it carries the
     * role ID from the user bean and the level from the game bean. Common, user, game and SDK
     * beans come from EnterCompletedFlowHandler, and the terminal data comes from a clone of
     * InitParamHandler's bean; fetching the user bean before the game bean has no effect on the
     * result.
     */
    public static LinkedHashMap<String, Object> getEnterCompletedFlowMap() {
        LinkedHashMap<String, Object> customEventFlowMap = new LinkedHashMap<>();
        CommonParamBean mCommonParamBean = EnterCompletedFlowHandler.getCommonParamBean();
        UserParamBean mUserParamBean = EnterCompletedFlowHandler.getUserParamBean();
        GameInfoBean mGameInfoBean = EnterCompletedFlowHandler.getGameInfoBean();
        TerminalBean mTerminalBean = InitParamHandler.getTerminalBean().clone();
        SDKParamBean mSdkParamBean = EnterCompletedFlowHandler.getSdkParamBean();

        customEventFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getMethod());                                                    //协议号
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getGameSvrId());                                                    //区服ID
        customEventFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDtEventTime());                                               //事件在客户端产生时间戳
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameId());                                                  //游戏ID
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameAppkey());                                               //游戏appkey
        customEventFlowMap.put(NPStringFog.decode(""), mTerminalBean.getPlatID());                                                    //平台(android+ios)
        customEventFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvUsersid());                                                 //用户ID 第三方登入产生的唯一标识
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getClientVersion());                                            //客户端版本号 例:2000
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getChannelID());                                                    //渠道号
        customEventFlowMap.put(NPStringFog.decode(""), mTerminalBean.getDeviceId());                                                         //设备ID
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getZoneId());                                                             //区服号
        // The role ID and level come from different beans, user and game. Both reflect what
        // EnterCompletedFlowHandler holds at call time.
        customEventFlowMap.put(NPStringFog.decode(""), mUserParamBean.getRoleId());                                                             //角色ID，游戏内生成的唯一识别
        customEventFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getLevel());                                                                //游戏等级
        customEventFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDlogSdkVersion());                                           //游戏SDK版本
        customEventFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getvOpenId());                                                      //openid
        customEventFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvGameUsersid());                                              //游戏用户ID
        customEventFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getExtStr1());                                                //扩展字段1
        customEventFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getSdkVersion());                                                //SDK版本
        customEventFlowMap.put(NPStringFog.decode(""), mUserParamBean.getPlatformUserId());                           //平台用户ID
        String sessionId = InitParamHandler.getCommonParamBean().getSessionId();
        customEventFlowMap.put(NPStringFog.decode(""), sessionId);

        return customEventFlowMap;
    }

    /**
     * Builds a level or task record with the task type, action type, task ID, level, reason and
     * duration from LevelTaskFlowHandler's LevelTaskFlowBean. Unlike the money, item and round
     * records, no extension field 1 is added. The identity fields come from that handler's beans,
     * and the terminal data comes from a clone of InitParamHandler's bean.
     */
    public static LinkedHashMap<String, Object> getLevelTaskFlowMap() {
        LinkedHashMap<String, Object> levelTaskFlowMap = new LinkedHashMap<>();
        CommonParamBean mCommonParamBean = LevelTaskFlowHandler.getCommonParamBean();
        GameInfoBean mGameInfoBean = LevelTaskFlowHandler.getGameInfoBean();
        UserParamBean mUserParamBean = LevelTaskFlowHandler.getUserParamBean();
        TerminalBean mTerminalBean = InitParamHandler.getTerminalBean().clone();
        SDKParamBean mSdkParamBean = LevelTaskFlowHandler.getSdkParamBean();
        LevelTaskFlowBean mLevelTaskFlowBean = LevelTaskFlowHandler.getLevelTaskFlowBean();

        levelTaskFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getMethod());                                                //协议号
        levelTaskFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getGameSvrId());                                               //区服ID
        levelTaskFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDtEventTime());                                           //事件在客户端产生时间戳
        levelTaskFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameId());                                              //游戏ID
        levelTaskFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getvGameAppkey());                                              //游戏appkey
        levelTaskFlowMap.put(NPStringFog.decode(""), mTerminalBean.getPlatID());                                                  //平台(android+ios)
        levelTaskFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvUsersid());                                                //用户ID 第三方登入产生的唯一标识
        levelTaskFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getClientVersion());                                            //客户端版本号 例:2000
        levelTaskFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getChannelID());                                              //渠道号
        levelTaskFlowMap.put(NPStringFog.decode(""), mTerminalBean.getDeviceId());                                                   //设备ID
        levelTaskFlowMap.put(NPStringFog.decode(""), mGameInfoBean.getZoneId());                                                         //区服号
        levelTaskFlowMap.put(NPStringFog.decode(""), mLevelTaskFlowBean.getLevelTaskType());                                               //任务类型
        levelTaskFlowMap.put(NPStringFog.decode(""), mLevelTaskFlowBean.getActionType());                                                          //行为类型
        // The task ID and level are two separate values from the bean. Neither is looked up from
        // the other here.
        levelTaskFlowMap.put(NPStringFog.decode(""), mLevelTaskFlowBean.getLevelId());                                                     //任务id
        levelTaskFlowMap.put(NPStringFog.decode(""), mLevelTaskFlowBean.getLevel());                                                        //等级id
        levelTaskFlowMap.put(NPStringFog.decode(""), mLevelTaskFlowBean.getReason());                                                       //原因
        // The duration is copied as stored, with no start and end times subtracted in this method,
        // so its unit is whatever LevelTaskFlowBean holds.
        levelTaskFlowMap.put(NPStringFog.decode(""), mLevelTaskFlowBean.getDuration());                                                          //时长
        levelTaskFlowMap.put(NPStringFog.decode(""), mCommonParamBean.getDlogSdkVersion());                                               //游戏SDK版本
        levelTaskFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getvOpenId());                                                          //openid
        levelTaskFlowMap.put(NPStringFog.decode(""), mUserParamBean.getvGameUsersid());                                                   //游戏用户ID
        // The SDK version follows the game user ID directly, because this builder has no
        // extension-field entry between them.
        levelTaskFlowMap.put(NPStringFog.decode(""), mSdkParamBean.getSdkVersion());                                                      //SDK版本
        levelTaskFlowMap.put(NPStringFog.decode(""), mUserParamBean.getPlatformUserId());                                //平台用户ID
        String sessionId = InitParamHandler.getCommonParamBean().getSessionId();
        levelTaskFlowMap.put(NPStringFog.decode(""), sessionId);

        return levelTaskFlowMap;
    }


}
