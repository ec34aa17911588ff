/*
 * Holds one platform account as public mutable fields, covering player identity, session token,
 * phone binding, real-name and minor status, and third-party ids. The fields are filled in and
 * read directly by other code. toString is the only method.
 */
package com.ms.sdk.plugin.login.bean;

import obfuse.NPStringFog;

/** 
 * <p>Description: MS平台帐号bean
 * 
 */
public class MSLDAccount {
    // 用户ID
    public String playerId;
    // 用户昵称
    public String nickName;
    // 用户头像URL
    public String avatarUrl;
    // 手机号码
    public String phoneNumber;
    // 是否已绑定手机号
    public boolean phoneBound;
    // 是否实名认证
    public boolean realNameVerified;
    // 实名认证真实姓名
    public String realName;
    // 是否已设置新密码
    public boolean passwordSetted;
    // 是否为新玩家
    public boolean newPlayer;
    // 用户的openid
    public String openId;
    // 用户令牌
    public String sessionId;
    // gameId
    public String gameId;
    // lastLoginTime
    public String lastLoginTime;
    // 登录类型
    public String loginType;
    // 是否是未成年人
    public boolean isMinors;
    // 用户年龄
    public int age;
    // 是否是游客
    public boolean isVisitor;
    // 第三方上游侧的用户id
    public String thirdPartyOpenId;
    // 第三方上游侧的用户unionId
    public String thirdPartyUnionId;
    // 拓展字段
    public String extend;

    @Override
    public String toString() {
        // Builds the text by chaining each of the 20 fields after a decoded label. String
        // concatenation turns a null field into "null", and the booleans and age are printed as
        // their values. The result includes sessionId, phoneNumber and realName as they are.
        return  NPStringFog.decode("") + playerId + "" +
                NPStringFog.decode("") + nickName + "" +
                NPStringFog.decode("") + avatarUrl + "" +
                NPStringFog.decode("") + phoneNumber + "" +
                NPStringFog.decode("") + phoneBound +
                NPStringFog.decode("") + realNameVerified +
                NPStringFog.decode("") + realName +
                NPStringFog.decode("") + passwordSetted +
                NPStringFog.decode("") + newPlayer +
                NPStringFog.decode("") + openId + "" +
                NPStringFog.decode("") + sessionId + "" +
                NPStringFog.decode("") + gameId + "" +
                NPStringFog.decode("") + lastLoginTime + "" +
                NPStringFog.decode("") + loginType + "" +
                NPStringFog.decode("") + isMinors + "" + NPStringFog.decode("") +
                age + "" + NPStringFog.decode("") + isVisitor + "" +
                NPStringFog.decode("") + thirdPartyOpenId + "" +
                NPStringFog.decode("") + thirdPartyUnionId + "" +
                NPStringFog.decode("") + extend + "";
    }
}
