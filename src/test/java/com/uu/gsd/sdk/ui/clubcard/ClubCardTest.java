/*
 * Drives the club card's mobile-binding and password-change pages by setting their input fields
 * directly. It checks that validation refuses each bad form one rule at a time and that a valid
 * form gets as far as the loading dialog. For binding, it also checks that the server callback
 * tells the listener the bound number only when the answer accepts it. Each test builds its own
 * fragment on the fresh activity from setUp.
 */
package com.uu.gsd.sdk.ui.clubcard;

import static com.uu.gsd.sdk.ui.bbs.ForumServer.stoppedAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.uu.gsd.sdk.GsdSdkPlatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The club card's mobile binding and password change. Their layouts and the loading dialog's
 * layout have hidden names, so the pages are driven through their fields and answered as the server would.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubCardTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A real activity is needed because the EditText views and the fragments' context field
        // are built on it. The platform is initialised with its application context before any
        // page code runs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GsdSdkPlatform.getInstance().init(activity.getApplicationContext(), false);
    }

    /**
     * Builds a standalone EditText holding the given text, so a page's input fields can be set
     * without inflating its layout.
     */
    private EditText edit(String text) {
        EditText edit = new EditText(activity);
        edit.setText(text);
        return edit;
    }

    @Test
    public void bindingAMobileNumberChecksTheFormThenTheServersAnswerTellsTheListener() throws Exception {
        GsdBoundMobileFragment fragment = new GsdBoundMobileFragment();
        fragment.context = activity;
        fragment.mobileEdit = edit("1380013800");
        fragment.codeEdit = edit("");
        // The two fields are fixed one at a time, so each assertFalse isolates one failing rule:
        // first the ten-digit number, then, with eleven digits, the empty code.
        assertFalse("ten digits", GsdBoundMobileFragment.validateInput(fragment));
        fragment.mobileEdit.setText("13800138000");
        assertFalse("no code", GsdBoundMobileFragment.validateInput(fragment));
        fragment.codeEdit.setText("4321");
        assertTrue(GsdBoundMobileFragment.validateInput(fragment));
        // With a valid form the confirm listener goes on to send, and the assertion expects
        // stoppedAt to report the loading dialog as the point it stopped.
        assertEquals("loading", stoppedAt(() -> new BoundMobileConfirmListener(fragment).onClick(null)));

        // A one-element array lets the lambda listener record the number it is handed.
        String[] bound = new String[1];
        fragment.setListener(mobile -> bound[0] = mobile);
        // Two answers that differ in a single value: the first must leave the listener untouched,
        // and the second must pass it the number typed into mobileEdit.
        new BoundMobileCallback(fragment, activity).onDataFinish(new JSONObject("{\"\":0}"));
        assertNull("refused", bound[0]);
        new BoundMobileCallback(fragment, activity).onDataFinish(new JSONObject("{\"\":1}"));
        assertEquals("13800138000", bound[0]);
    }

    @Test
    public void changingThePasswordChecksTheFormBeforeTheRequest() {
        GsdModifyPassFragment fragment = new GsdModifyPassFragment();
        fragment.context = activity;
        fragment.oldPassEdit = edit("old-secret");
        fragment.newPassEdit = edit("12345");
        fragment.confirmPassEdit = edit("12345");
        // A five-character new password is stopped before any request, and so is a six-character
        // one whose confirmation differs; only when both match does the submit reach the loading
        // dialog.
        assertEquals("too short", "hidden", stoppedAt(() -> GsdModifyPassFragment.submitModifyPassword(fragment)));
        fragment.newPassEdit.setText("123456");
        assertEquals("not repeated", "hidden", stoppedAt(() -> GsdModifyPassFragment.submitModifyPassword(fragment)));
        fragment.confirmPassEdit.setText("123456");
        assertEquals("loading", stoppedAt(() -> GsdModifyPassFragment.submitModifyPassword(fragment)));

        // With passwordOnly set, the test fills passwordEdit and its confirmation instead, and
        // expects the click listener to reach the loading dialog too.
        fragment.passwordOnly = true;
        fragment.passwordEdit = edit("abcdef");
        fragment.confirmPassEdit.setText("abcdef");
        assertEquals("loading", stoppedAt(() -> new ModifyPassClickListener(fragment).onClick(null)));
    }
}
