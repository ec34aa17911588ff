/*
 * Read-only view of a login result, split into player, account, session, game and voucher parts
 * plus a few top-level strings. Only PlayerBean offers setters, for playerId, loginType and
 * playerFlag; every other value is filled from outside and only read here. A nested part that was
 * not filled is null, so callers check before reading into it.
 */
package com.ms.sdk.plugin.login.bean;

import java.util.Map;

/**
 * 登录结果：校验凭证接口返回的玩家、账号、会话等信息
 */
public class MsLoginResultBean {
    // 玩家信息
    private PlayerBean player;
    // 账号信息
    private AccountBean account;
    // 会话
    private SessionBean session;
    // 游戏
    private GameBean game;
    // 代金券
    private VouchersBean vouchers;
    // 绑定的手机号
    private String phone;
    // 昵称
    private String nickName;
    // 实名姓名
    private String realName;
    // 身份证号
    private String idCard;
    // 本次登录方式
    private String currentLoginType;

    public PlayerBean getPlayer() {
        return player;
    }

    public AccountBean getAccount() {
        return account;
    }

    public SessionBean getSession() {
        return session;
    }

    public GameBean getGame() {
        return game;
    }

    public VouchersBean getVouchers() {
        return vouchers;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getCurrentLoginType() {
        return currentLoginType;
    }

    /**
     * Player part; the top-level nickName and this nickname are separate fields, as are this
     * openId and SessionBean's openId, so one can be set while the other is null.
     */
    public static class PlayerBean {
        // 玩家ID
        private String playerId;
        // 昵称
        private String nickname;
        // 头像URL
        private String image;
        // 用户名
        private String userName;
        // 登录方式
        private String loginType;
        // 1: 已实名
        private int realNameFlag;
        // 1: 未成年
        private int minors;
        // 年龄
        private int age;
        // 2: 账号删除中
        private int playerFlag;
        // 1: 新玩家
        private String isNewComer;
        // 登录时间
        private long loginTime;
        // 服务器保存的设备id
        private String oldDeviceId;
        // 三方openId
        private String openId;
        // 三方unionId
        private String unionid;
        // 扩展信息
        private Map extend;

        public String getPlayerId() {
            return playerId;
        }

        /**
         * The three setters change this bean in place, so anyone holding the same result sees the
         * new playerId, loginType or playerFlag.
         */
        public void setPlayerId(String playerId) {
            this.playerId = playerId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImage() {
            return image;
        }

        public String getUserName() {
            return userName;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public int getRealNameFlag() {
            return realNameFlag;
        }

        public int getMinors() {
            return minors;
        }

        public int getAge() {
            return age;
        }

        public int getPlayerFlag() {
            return playerFlag;
        }

        public void setPlayerFlag(int playerFlag) {
            this.playerFlag = playerFlag;
        }

        /**
         * isNewComer is text, not an int like the other flags, so it is compared as a string.
         */
        public String getIsNewComer() {
            return isNewComer;
        }

        public long getLoginTime() {
            return loginTime;
        }

        public String getOldDeviceId() {
            return oldDeviceId;
        }

        public String getOpenId() {
            return openId;
        }

        public String getUnionid() {
            return unionid;
        }

        /**
         * Raw Map: keys and values are untyped, so readers must cast each entry.
         */
        public Map getExtend() {
            return extend;
        }
    }

    /**
     * Both flags are ints where 1 marks the state; 0, also the value when unset, reads as not set.
     */
    public static class AccountBean {
        // 用户ID
        private String userId;
        // 1: 已设置密码
        private int hasPassword;
        // 1: 游客账号
        private int isVisitor;

        public String getUserId() {
            return userId;
        }

        public int getHasPassword() {
            return hasPassword;
        }

        public int getIsVisitor() {
            return isVisitor;
        }
    }

    /**
     * Getters only; sessionId stays null when no value was filled in.
     */
    public static class SessionBean {
        private String openId;
        private String sessionId;

        public String getOpenId() {
            return openId;
        }

        public String getSessionId() {
            return sessionId;
        }
    }

    /**
     * id is a long, so an unset id reads 0.
     */
    public static class GameBean {
        // 游戏ID
        private long id;

        public long getId() {
            return id;
        }
    }

    /**
     * Balance is an int, 0 when unset.
     */
    public static class VouchersBean {
        // 实时代金券余额
        private int realtimeVoucherBalance;

        public int getRealtimeVoucherBalance() {
            return realtimeVoucherBalance;
        }
    }
}
