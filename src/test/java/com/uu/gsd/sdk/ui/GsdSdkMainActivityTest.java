/*
 * Drives GsdSdkMainActivity without its layout: MainPageStandIn starts the activity, whose
 * creation throws at the layout, and then fills the view fields by reflection. The tests then call
 * loadPage, the account check and the unread receiver directly. Tab list positions 0 to 4 follow
 * the field order in layoutStandIn, and the assertions read position 2 as the video tab and
 * position 4 as the personal tab. Pending fragment transactions and posted work run only when the
 * main looper is idled, so each test idles before it checks fragments or tab selection.
 */
package com.uu.gsd.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.ui.bbs.GsdBbsFragment;
import com.uu.gsd.sdk.ui.custom_service.HotQuestionFragment;
import com.uu.gsd.sdk.ui.index.IndexFragment;
import com.uu.gsd.sdk.ui.personal_center.MyProFileFragment;
import com.uu.gsd.sdk.ui.video.GsdVideoHomePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GsdSdkMainActivityTest {

    @Test
    public void eachTabMakesItsPageOnceTheAccountIsKnown() {
        GsdSdkMainActivity activity = MainPageStandIn.start(new Intent());
        List<View> tabs = MainPageStandIn.layoutStandIn(activity);

        // Before isHasGsdam is set, loadPage makes no fragment for the tab, so the lookup that
        // follows returns null.
        activity.loadPage(GsdSdkMainActivity.TAB_BBS);
        assertEquals(null, activity.getFragmentByIndex(GsdSdkMainActivity.TAB_BBS));

        // Setting the flag directly skips the account check, and each loadPage that follows builds
        // its tab's fragment.
        activity.isHasGsdam = true;
        activity.loadPage(GsdSdkMainActivity.TAB_INDEX);
        activity.loadPage(GsdSdkMainActivity.TAB_BBS);
        activity.loadPage(GsdSdkMainActivity.TAB_VIDEO);
        activity.loadPage(GsdSdkMainActivity.TAB_CUSTOM_SERVICE);
        activity.loadPage(GsdSdkMainActivity.TAB_PERSONAL);
        // The fragment commits are queued on the main looper, so this idle lets getFragmentByIndex
        // and isAdded see the pages.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getFragmentByIndex(GsdSdkMainActivity.TAB_INDEX) instanceof IndexFragment);
        assertTrue(activity.getFragmentByIndex(GsdSdkMainActivity.TAB_BBS) instanceof GsdBbsFragment);
        assertTrue(activity.getFragmentByIndex(GsdSdkMainActivity.TAB_VIDEO) instanceof GsdVideoHomePageFragment);
        assertTrue(activity.getFragmentByIndex(GsdSdkMainActivity.TAB_CUSTOM_SERVICE) instanceof HotQuestionFragment);
        assertTrue(activity.getFragmentByIndex(GsdSdkMainActivity.TAB_PERSONAL) instanceof MyProFileFragment);
        assertTrue(activity.getPersonalFregment().isAdded());
        // Only the last tab loaded, personal at position 4, stays selected, so positions 0 to 3
        // must have been cleared by the later loadPage calls.
        for (int i = 0; i < tabs.size() - 1; i++) {
            assertFalse(tabs.get(i).isSelected());
        }
        assertTrue(tabs.get(4).isSelected());
    }

    /**
     * The start intent's extras (under the hidden key) name the tab; it opens when the account check answers. The
     * check's loading dialog has a hidden layout too, so the test gives the check's answer itself.
     */
    private static List<View> startAndAnswerTheAccountCheck(GsdSdkMainActivity activity) {
        List<View> tabs = MainPageStandIn.layoutStandIn(activity);
        // The throw comes after initValue has selected the first tab, as the next assertion shows,
        // so the test goes on as if the check had been sent.
        assertThrows(Resources.NotFoundException.class, () -> ReflectionHelpers.callInstanceMethod(activity, "initValue"));
        assertTrue(tabs.get(0).isSelected());
        // setSilentAccountStatus gives the check's answer, and the tab chosen from the extras is
        // opened through the looper, so the idle is needed before selection is read.
        activity.setSilentAccountStatus();
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    @Test
    public void theStartExtrasChooseTheTabOpenedAfterTheAccountCheck() {
        // With TAB_VIDEO in the extras, position 2 ends up selected and the default first tab is
        // deselected.
        List<View> tabs = startAndAnswerTheAccountCheck(MainPageStandIn.start(new Intent().putExtra("", GsdSdkMainActivity.TAB_VIDEO)));
        assertTrue(tabs.get(2).isSelected());
        assertFalse(tabs.get(0).isSelected());

        // A fresh activity with no extras keeps the first tab, which shows that the choice in the
        // first run came from the extras.
        tabs = startAndAnswerTheAccountCheck(MainPageStandIn.start(new Intent()));
        assertTrue(tabs.get(0).isSelected());
        assertFalse(tabs.get(2).isSelected());
    }

    /** The unread count comes by a local broadcast: a count shows the personal tab's red dot, zero hides it. */
    @Test
    public void unreadCountBroadcastsShowAndHideThePersonalRedDot() {
        GsdSdkMainActivity activity = MainPageStandIn.start(new Intent());
        MainPageStandIn.layoutStandIn(activity);
        // Both fields are read after layoutStandIn, so redDot is the same View that the receiver
        // changes.
        View redDot = ReflectionHelpers.getField(activity, "mPersonalRedPointTag");
        BroadcastReceiver receiver = ReflectionHelpers.getField(activity, "mReceiver");

        // The receiver is called directly rather than through a broadcast, so no looper idle is
        // needed, and the count of 3 is also stored in SdkSession's unread info.
        receiver.onReceive(activity, new Intent().putExtra("", 3));
        assertEquals(View.VISIBLE, redDot.getVisibility());
        assertEquals(3, SdkSession.getInstance().getUnreadMessageInfo().unreadCount);

        // A zero count hides the dot with GONE, not INVISIBLE.
        receiver.onReceive(activity, new Intent().putExtra("", 0));
        assertEquals(View.GONE, redDot.getVisibility());
    }
}
