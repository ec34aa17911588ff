/*
 * Checks how parseList builds beans from a JSON array: one bean per entry and in order, an empty
 * bean in place of an entry that is not an object, a rating of 0 when the point value is absent,
 * and an empty list for a null array.
 */
package com.uu.gsd.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;

import java.util.List;

public class BaseItemTest {

    @Test
    public void anEntryThatIsNoObjectMakesAnEmptyBeanInItsPlace() throws Exception {
        // The middle entry 7 is a number, so item 1 exists but its id stays null.
        List items = new SimpleInfo().parseList(new JSONArray("[{\"\":\"a\"}, 7, {\"\":\"b\"}]"));
        assertEquals(3, items.size());
        assertEquals("a", ((SimpleInfo) items.get(0)).id);
        assertNull(((SimpleInfo) items.get(1)).id);
        assertEquals("b", ((SimpleInfo) items.get(2)).url);
    }

    @Test
    public void aPointRecordWithoutItsPointsIsReadAsNoPoints() throws Exception {
        // The second object has no key at all, so its rating reads as 0.
        List items = new RatingItem().parseList(new JSONArray("[{\"\":\"\"}, {}]"));
        assertEquals(2, items.size());
        assertEquals(0f, ((RatingItem) items.get(1)).rating, 0f);
    }

    @Test
    public void noArrayMakesNoBeans() {
        assertTrue(new SimpleInfo().parseList(null).isEmpty());
    }
}
