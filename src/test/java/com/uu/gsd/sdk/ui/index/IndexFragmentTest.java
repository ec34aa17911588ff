/*
 * Starts the main activity through MainPageStandIn and sets the header views it would otherwise
 * inflate by reflection. It then loads the index tab and runs the main looper so the fragment is
 * attached. The fragment's data holder and adapter are replaced, and applyIndexData is fed a
 * single nested value. The test checks the list, the activity's statistics and header texts, and
 * the session's user and account name.
 */
package com.uu.gsd.sdk.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.adapter.VideoListAdapter;
import com.uu.gsd.sdk.data.VideoPageData;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.ui.MainPageStandIn;
import com.uu.gsd.sdk.view.CircularImage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    /**
     * The index tab's data goes into its list, the forum statistics into the main page's header, the user into the
     * session. Its keys are hidden, so one nested value stands for the statistics, the user and the list's sections.
     */
    @Test
    public void indexDataFillsTheListTheHeaderStatisticsAndTheSession() throws Exception {
        GsdSdkMainActivity main = MainPageStandIn.start(new Intent());
        MainPageStandIn.layoutStandIn(main);
        TextView todayPosts = new TextView(main);
        TextView online = new TextView(main);
        // The private header fields are set by reflection, so applyIndexData's writes land on
        // views the test can read back.
        ReflectionHelpers.setField(main, "mTodayPostTV", todayPosts);
        ReflectionHelpers.setField(main, "mOnlineTV", online);
        ReflectionHelpers.setField(main, "mHeadIV", new CircularImage(main));
        ReflectionHelpers.setField(main, "isHasGsdam", true);
        main.loadPage(GsdSdkMainActivity.TAB_INDEX);
        // Idling the main looper runs the pending fragment transaction, so getFragmentByIndex
        // finds the attached fragment.
        shadowOf(Looper.getMainLooper()).idle();
        IndexFragment index = (IndexFragment) main.getFragmentByIndex(GsdSdkMainActivity.TAB_INDEX);
        VideoPageData pageData = new VideoPageData();
        // The same VideoPageData is shared by the fragment and the adapter, so the adapter's count
        // reflects what applyIndexData stores.
        ReflectionHelpers.setField(index, "indexData", pageData);
        index.adapter = new VideoListAdapter(main, pageData);

        // One nested value answers every part of the data. That is why the same 12 comes back in
        // the statistics, both header texts and the user's region, and the section's whole text
        // becomes the account name.
        JSONObject section = new JSONObject().put("", "12");
        index.applyIndexData(new JSONObject().put("", section));

        assertFalse(pageData.hasMore);
        assertEquals(2, index.adapter.getCount());
        assertEquals("12", main.getStatistics().id);
        assertEquals("12", todayPosts.getText().toString());
        assertEquals("12", online.getText().toString());
        assertEquals("12", SdkSession.getInstance().getUser().region);
        assertEquals(section.toString(), SdkSession.getInstance().accountName);
    }
}
