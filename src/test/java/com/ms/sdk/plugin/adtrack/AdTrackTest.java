package com.ms.sdk.plugin.adtrack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.adtrack.cl.CLAdProvider;
import com.ms.sdk.plugin.adtrack.cl.utils.AdsTrackHelper;
import com.ms.sdk.plugin.adtrack.tools.ParamUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTrackTest {

    /**
     * Ad tracking: at SDK init the tracking plugin asks for its permission and, once granted, starts the
     * tracker; the ad proxy then hands a login event to every tracking plugin, which tracks the player.
     */
    @Test
    public void trackerStartsAfterItsPermissionAndTracksTheLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsldLifecycleListener.get().onCreate(activity, null);
        CLAdProvider tracker = ARouter.getInstance().navigation(CLAdProvider.class);
        tracker.onSDKInit();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        MsldLifecycleListener.get().onRequestPermissionsResult(activity, request.requestCode,
                request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();

        List<String> results = new ArrayList<>();
        new AdProxyProvider().login(activity, Uri.parse("ms://sdk/?=player-7"), recordInto(results));
        assertEquals(Arrays.asList("tracked", "player-7"), Arrays.asList(results.get(0), AdsTrackHelper.getPlayId()));
    }

    /**
     * A custom event whose name is the role creation's (hidden, so empty) is tracked as a role creation and
     * answered once.
     */
    @Test
    public void customEventAsRoleCreationIsAnsweredOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        new AdProxyProvider().customEvent(activity, Uri.parse("ms://sdk/?="), recordInto(results));
        assertEquals(Arrays.asList("tracked"), results);
    }

    /**
     * A meta-data key the app's manifest does not hold gives the empty default.
     */
    @Test
    public void absentMetaDataGivesTheEmptyDefault() {
        assertEquals("", ParamUtil.getMetaDataInApp(RuntimeEnvironment.getApplication(), "absent"));
    }

    /** A callback that records each answer in results. */
    private static SDKRouterCallBack recordInto(List<String> results) {
        return new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                results.add("tracked");
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                results.add("fail " + code);
            }
        };
    }
}
