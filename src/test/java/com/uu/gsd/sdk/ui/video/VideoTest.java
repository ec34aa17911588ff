/*
 * Drives the community SDK's video screens directly. The home page's response listener gets a
 * parsed list answer, and the player page's detail and comment listeners get JSON built here. The
 * small-video recording activity runs against a registered camera and is recreated while
 * recording. Each listener throws NullPointerException before it returns, so the assertions after
 * it read what it had already put into its fragment. Fields the fragments would otherwise get from
 * their views are set by hand first.
 */
package com.uu.gsd.sdk.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.adapter.VideoHomeAdapter;
import com.uu.gsd.sdk.ui.RecSmallVideoActivity;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;
import com.uu.gsd.sdk.data.VideoContentItem;
import com.uu.gsd.sdk.data.VideoListData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * A bare resumed activity, built anew for each test, that gives the fragments a context and
     * the recording test its package manager.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A video as the server sends it: its keys are hidden, so one value stands for all its fields. */
    private static JSONArray videos(int count) throws Exception {
        // Returns count identical entries, so the count alone decides how many infos the parse
        // methods hand to the adapter.
        JSONArray array = new JSONArray();
        for (int i = 0; i < count; i++) {
            array.put(new JSONObject().put("", "5"));
        }
        return array;
    }

    /**
     * The video home puts the top entries in one row, the lives (six at most) and the videos two to a row; the
     * list view itself comes from the page's hidden layout, so the page stops when it resets it.
     */
    @Test
    public void videoHomeShowsTopEntriesLivesAndVideosTwoToARow() throws Exception {
        GsdVideoHomePageFragment homePage = new GsdVideoHomePageFragment();
        homePage.context = activity;
        homePage.feedAdapter = new VideoHomeAdapter(activity);
        VideoListData data = new VideoListData();
        data.items = new ArrayList();
        data.items.add(new VideoContentItem());
        data.liveInfos = new ArrayList(GsdVideoLiveInfo.parseList(videos(9)));
        data.videoInfos = new ArrayList(GsdVideoInfo.parseList(videos(5)));
        data.count = 1;
        ArrayList answer = new ArrayList();
        answer.add(data);

        assertThrows(NullPointerException.class, () -> new HomePageResponseListener(homePage, "").onSuccess(answer));

        assertTrue(homePage.isLoadingMore);
        // One row for the top entries, the nine lives cut to six and paired into three rows, and
        // the five videos paired into three rows with the last one alone: 1 + 3 + 3 = 7.
        assertEquals(1 + 3 + 3, homePage.feedAdapter.getCount());
        data.items.clear();
        homePage.feedAdapter.setData(data);
        // With no top entries their row is dropped, not shown empty, which leaves the six rows of
        // lives and videos.
        assertEquals(3 + 3, homePage.feedAdapter.getCount());
    }

    /** A video's page takes the video from its detail answer and lists its comments after it. */
    @Test
    public void videoPageShowsTheVideoFromItsDetailAndThenItsComments() throws Exception {
        GsdVideoPlayerFragment fragment = new GsdVideoPlayerFragment();
        fragment.context = activity;
        fragment.apiClient = ApiClient.getInstance(activity);
        fragment.likeButton = new TextView(activity);
        JSONObject detail = new JSONObject().put("", videos(1).getJSONObject(0));

        // The detail answer holds no id, so the id checked next comes from the listener's
        // constructor argument.
        assertThrows(NullPointerException.class,
                () -> new VideoInfoRequestListener(fragment, activity, "v1").onSuccess(detail));
        assertEquals("v1", fragment.videoInfo.videoId);
        // The video is the adapter's first row before any comment arrives, and its view's first
        // child shows the value every field was given.
        assertEquals(1, fragment.commentAdapter.getCount());
        LinearLayout header = (LinearLayout) fragment.commentAdapter.getView(0, null, null);
        assertEquals("5", ((TextView) header.getChildAt(0)).getText().toString());

        JSONObject comments = new JSONObject().put("", new JSONObject().put("", videos(2)));
        // Page 1 of comments adds both entries after the video row, giving 1 + 2 rows.
        assertThrows(NullPointerException.class,
                () -> new PagedListRequestListener(fragment, activity, 1).onSuccess(comments));
        assertEquals(1 + 2, fragment.commentAdapter.getCount());
    }

    /** The camera app records while the recording page is recreated; the page then returns that recording. */
    @Test
    public void recordingSurvivesItsPageBeingRecreated() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Recorder";
        // Registers an activity that resolves the capture intent, so the page finds an app to
        // record with and starts it for a result.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        ActivityController<RecSmallVideoActivity> page = Robolectric.buildActivity(RecSmallVideoActivity.class).setup();
        // The file Uri the page asked the camera to write to.
        Uri output = shadowOf(page.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        page.recreate();
        // The recreated page does not start the camera a second time.
        assertNull(shadowOf(page.get()).getNextStartedActivityForResult());
        // The recording is simulated by creating the file at that Uri's path before the result
        // comes back.
        assertTrue(new File(output.getPath()).createNewFile());
        shadowOf(page.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());
        // The result carries the path chosen before recreation, so the new instance kept it.
        assertEquals(output.getPath(), shadowOf(page.get()).getResultIntent().getStringExtra(""));
    }
}
