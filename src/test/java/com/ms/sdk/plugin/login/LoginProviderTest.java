/*
 * Exercises the login state that LoginProvider's account getters read, driving it only through
 * notify messages posted on MsldNotifyUpdata. Tokens saved to memory plus a 4101 message built
 * from a parsed login result make the provider report a logged-in user, and a 4100 message then
 * clears it. The @After method clears the in-memory tokens so the next test starts without them.
 */
package com.ms.sdk.plugin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;
import com.velbeza.unityledoumssdk.UnityLeDouActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's login state, which the game's account calls read (get account, real-name state, token): set by a
 * token refresh (4101) and cleared by the logout (4100), both as notify messages.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginProviderTest {

    @After
    public void clearTheTokensInMemory() {
        // Tokens kept in memory outlive a single test, so they are dropped after each one.
        new LocalDataImpl().clearToken();
    }

    @Test
    public void tokenRefreshSetsTheAccountAndLogoutClearsIt() {
        // The game activity is built first, and the provider's getters receive it as their
        // context.
        Activity game = Robolectric.buildActivity(UnityLeDouActivity.class).setup().get();
        LoginProvider login = ARouter.getInstance().navigation(LoginProvider.class);
        // The lenient JSON, with unquoted keys and single quotes, holds only the player and
        // account fields the assertions read, plus empty session and game objects.
        MsLoginResultBean result = MSGson.newGson().fromJson("{player:{playerId:'7',realNameFlag:1,isNewComer:'0'},"
                + "account:{userId:'u7'},session:{},game:{}}", MsLoginResultBean.class);
        // Stored before the message, so getAccessToken has a token to answer with once the account
        // is set.
        new LocalDataImpl().saveTokenToMemory("access-7", "bearer", "refresh-7");

        // loginResultToJson turns the bean back into the text that the 4101 message carries.
        MsldNotifyUpdata.get().post(new MsldMessage(4101, "", CallBackUtil.loginResultToJson(result)));
        assertTrue(login.isLogined(game, null));
        assertEquals("u7", login.getUserId(game, null));
        // the three tokens share one hidden cache key (the last one stored answers), and the account and its
        // OAuth share one hidden JSON key (the OAuth stands): the account comes without its player's fields
        assertEquals("refresh-7", login.getAccessToken(game, null));
        MSLDAccount account = login.getMSLDAccount(game, null);
        assertNull(account.playerId);
        // realNameFlag 1 in the input still reads as uncertified here, in line with the player
        // fields being lost as noted above.
        assertFalse(login.getCertification(game, null));

        // the logout message's text is a hidden resource: the account is cleared before it is looked up
        MsldNotifyUpdata.get().post(new MsldMessage(4100, "", ""));
        assertFalse(login.isLogined(game, null));
        assertNull(login.getUserId(game, null));
        // After logout the token getter answers an empty string, not null, while getUserId answers
        // null.
        assertEquals("", login.getAccessToken(game, null));
    }
}
