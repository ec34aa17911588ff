/*
 * Checks that the plugin opens the community only once it counts as inited. Before that nothing is
 * started. After it, the community's main activity is requested from the game activity, and the
 * platform is set up with the argument passed and the app's context.
 */
package com.velbeza.unityledoumssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game opens the community through the plugin: the community's main activity starts over the game. */
@RunWith(RobolectricTestRunner.class)
public class UnityLeDouPluginCommunityTest {

    @Test
    public void startBbsSdkMainStartsTheCommunitysMainActivityOnceThePluginIsInited() {
        Activity game = Robolectric.buildActivity(UnityLeDouActivity.class).setup().get();
        UnityLeDouPlugin plugin = UnityLeDouPlugin.instance();
        // init keeps the game's activity, then the SDK's init fails on its hidden config files
        assertThrows(Resources.NotFoundException.class, () -> plugin.init("GameManager", 0));
        // Not yet inited, so the request is dropped and the game records no start.
        plugin.startBbsSdkMain(false);
        assertNull(shadowOf(game).getNextStartedActivity());

        plugin._isInited = true; // what the SDK's init success sets
        // The true passed here is what isCasualPlatform reports below.
        plugin.startBbsSdkMain(true);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(GsdSdkMainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(GsdSdkPlatform.getInstance().isCasualPlatform());
        // The platform holds the application context, not the activity.
        assertEquals(game.getApplicationContext(), GsdSdkPlatform.getInstance().getApplicationContext());
    }
}
