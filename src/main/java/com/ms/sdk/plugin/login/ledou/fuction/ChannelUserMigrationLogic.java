/*
 * Copies accounts saved by the channel's SQLite store into the plugin's own local storage.
 * migrateChannelAccount returns at once when ChannelSQLiteData reports no channel user. Otherwise
 * it reads every user and writes each one's token record and login result through one
 * LocalDataImpl. It then deletes that user from the channel store. A user is removed only after
 * both saves, so a moved user is not found again on a later call.
 */
package com.ms.sdk.plugin.login.ledou.fuction;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.bean.ChannelDBUserBean;
import com.ms.sdk.plugin.login.ledou.data.ILocalData;
import com.ms.sdk.plugin.login.ledou.data.channel.ChannelSQLiteData;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;

import java.util.ArrayList;

import obfuse.NPStringFog;

/**
 * 渠道信息迁移到乐斗sdk的信息
 * ClassName com.ms.sdk.plugin.login.ledou.fuction.ChannelUserMigrationLogic
 */
public class ChannelUserMigrationLogic {

    private final String TAG = NPStringFog.decode("");
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ChannelUserMigrationLogic ourInstance = new ChannelUserMigrationLogic();

    private ChannelUserMigrationLogic() {
    }

    public static ChannelUserMigrationLogic getInstance() {
        return ourInstance;
    }

    public void migrateChannelAccount() {


        // Returns before any query when no channel user is stored.
        boolean isExist = ChannelSQLiteData.getInstance().checkChannelUserIsExist();

        if (!isExist) {
            return;
        }
        MSLog.d(NPStringFog.decode(""), "");

        ArrayList<ChannelDBUserBean> channelDBUserBeans = ChannelSQLiteData.getInstance().queryAllUser();
        ILocalData iLocalData = new LocalDataImpl();

        for (ChannelDBUserBean bean : channelDBUserBeans) {

            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + bean.toString());
            // Each bean must carry user info with a player, because its phone, current login type
            // and player user name are read here.
            iLocalData.saveTokenToDatabase(bean.getPlayerId(),//player id
                    1,
                    bean.getAccessToken(),
                    bean.getTokenType(),
                    bean.getRefreshToken(),
                    bean.getLastLoginTime(),
                    bean.getUserInfo().getPhone(),
                    bean.getUserInfo().getCurrentLoginType(),
                    bean.getUserInfo().getPlayer().getUserName());

            iLocalData.saveMsLoginResultBean(bean.getUserInfo());

            // Deleting by player id after saving keeps the user in the channel store if a save
            // throws first.
            ChannelSQLiteData.getInstance().deleteUserByPlayerId(bean.getPlayerId());
        }
    }
}
