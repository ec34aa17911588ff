/*
 * Lets tests run GsdSdkMainActivity without its layout resource. start initialises GsdSdkPlatform,
 * builds the activity and expects create to throw Resources.NotFoundException, then returns the
 * half-created instance. layoutStandIn must be called next, because it sets by reflection the view
 * and state fields that the page's methods read. The returned tab list and the activity's
 * mTabImageViews hold the same five views in the same order.
 */
package com.uu.gsd.sdk.ui;

import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.view.ButtomRoundClippingRelationLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test helper: the community's main page as far as its hidden layout lets it, plus the views that layout would give. */
public final class MainPageStandIn {

    private MainPageStandIn() {
    }

    /** The main page's layout name is hidden: its creation stops at the layout, the rest is set up by the test. */
    public static GsdSdkMainActivity start(Intent intent) {
        GsdSdkPlatform.getInstance().init(RuntimeEnvironment.getApplication(), false);
        ActivityController<GsdSdkMainActivity> controller = Robolectric.buildActivity(GsdSdkMainActivity.class, intent);
        // Creation stops at the layout, and the controller is moved no further, so the later
        // lifecycle steps never run.
        assertThrows(Resources.NotFoundException.class, controller::create);
        return controller.get();
    }

    /** Stands in for the views the hidden layout would give (the fields initView fills). */
    public static List<View> layoutStandIn(GsdSdkMainActivity activity) {
        List<View> tabs = new ArrayList<>();
        // This order fixes list positions 0 to 4, which the tests match against the tab constants.
        for (String name : Arrays.asList("mSpecialTabView", "mBbsTabView", "mVideoTabView", "mServiceTabView",
                "mPersonalCenterTabView")) {
            View tab = new View(activity);
            ReflectionHelpers.setField(activity, name, tab);
            tabs.add(tab);
        }
        // A copy is stored, so the activity's list and the returned list are two lists holding the
        // same views.
        ReflectionHelpers.setField(activity, "mTabImageViews", new ArrayList<>(tabs));
        ReflectionHelpers.setField(activity, "mPersonalRedPointTag", new View(activity));
        ReflectionHelpers.setField(activity, "mBbsRedPointTag", new View(activity));
        ReflectionHelpers.setField(activity, "tabLayoutLL", new LinearLayout(activity));
        ReflectionHelpers.setField(activity, "uiRoot", new ButtomRoundClippingRelationLayout(activity));
        ReflectionHelpers.setField(activity, "mRootView", new FrameLayout(activity));
        // The orientation is read from the current configuration so the page's orientation checks
        // have a value to compare.
        ReflectionHelpers.setField(activity, "mOrientation", activity.getResources().getConfiguration().orientation);
        return tabs;
    }

}
