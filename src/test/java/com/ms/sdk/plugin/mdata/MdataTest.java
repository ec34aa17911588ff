/*
 * Drives the mdata provider's heartbeat route in two stages under Robolectric. In the first stage
 * no player is set, and the router callback must receive nothing at all. In the second stage a
 * player's pid is stored on the MDataApi singleton and a session is started, so the queued beat
 * runs when the main looper is idled. Both stages read that shared singleton state, so the player
 * must be set before startSession is called.
 */
package com.ms.sdk.plugin.mdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.net.Uri;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.mdata.bean.UserinfoBean;
import com.ms.sdk.plugin.mdata.heartbeat.HeartbeatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MdataTest {

    /**
     * Heartbeat: without a player's session the heartbeat route reports nothing; a player's session beats at
     * once and stores the beat before sending it, and the store's database name is hidden, so the store
     * stops there.
     */
    @Test
    public void heartbeatStopsAtTheReportStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        // Both callback methods write into results, so an empty list afterwards proves that
        // neither success nor failure was reported.
        new MsMdataProvider().heartbeatEventReport(activity, Uri.parse("ms://sdk/"), new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                results.add("reported");
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                results.add("fail " + code);
            }
        });
        assertEquals(Collections.emptyList(), results);

        UserinfoBean player = new UserinfoBean();
        player.pid = "player-9";
        MDataApi.getInstance().userinfo = player;
        HeartbeatUtil.getInstance().startSession();
        // startSession itself returned normally, so the beat runs as work queued on the main
        // looper, and the exception surfaces only when that looper is idled here.
        assertThrows(StringIndexOutOfBoundsException.class, ShadowLooper::idleMainLooper);
    }
}
