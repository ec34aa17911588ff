/*
 * Feeds GsdStrategyFragment's first-page and next-page listeners lists of notices built by
 * notices(). It checks how many entries reach strategies, pagedStrategies and the adapter, even
 * though each listener ends in a NullPointerException at the list view.
 */
package com.uu.gsd.sdk.ui.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.uu.gsd.sdk.adapter.RecommendAdapter;
import com.uu.gsd.sdk.data.NoticeInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsdStrategyFragmentTest {

    /**
     * Builds count notice objects holding n0, n1 and so on, so each entry is distinct.
     */
    private static JSONArray notices(int count) throws Exception {
        JSONArray array = new JSONArray();
        for (int i = 0; i < count; i++) {
            array.put(new JSONObject().put("", "n" + i));
        }
        return array;
    }

    /**
     * The official page lists the notices of its first answer after a grid row and appends the next pages'; the
     * list view comes from the page's hidden layout, so each answer ends when the page resets it.
     */
    @Test
    public void officialNoticesOfTheFirstAndNextPagesAreListed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GsdStrategyFragment fragment = new GsdStrategyFragment();
        fragment.context = activity;
        fragment.adapter = new RecommendAdapter(activity);

        // The first answer nests its notice array one level deeper than the next page's answer
        // below.
        JSONObject first = new JSONObject().put("", new JSONObject().put("", notices(3)));
        assertThrows(NullPointerException.class, () -> new StrategyListListener(fragment, activity).onSuccess(first));
        assertEquals(3, fragment.strategies.size());
        // The adapter count is one more than the notices: the extra row is the grid row placed
        // before them.
        assertEquals(1 + 3, fragment.adapter.getCount());

        JSONObject next = new JSONObject().put("", notices(2));
        assertThrows(NullPointerException.class, () -> new StrategyMoreListener(fragment, activity).onSuccess(next));
        // Two more notices are appended to the three, giving five notices plus the grid row;
        // element 4 of pagedStrategies is then a NoticeInfo.
        assertEquals(1 + 5, fragment.adapter.getCount());
        assertEquals(NoticeInfo.class, fragment.pagedStrategies.get(4).getClass());
    }
}
