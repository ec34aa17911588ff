/*
 * Builds personal-centre fragments on a plain activity and assigns their views and data by hand.
 * It then calls their listeners with nested JSON answers or with real requests to the loopback
 * ForumServer. The sign-in tests trace how the calendar's button and points text follow each
 * answer, and which months loadMonthRecords will request. The black-list test logs in to the
 * in-process IM first, because adding and removing a player goes through its friendship manager,
 * and it reads the list back through blackList.
 */
package com.uu.gsd.sdk.ui.personal_center;

import static com.uu.gsd.sdk.ui.bbs.ForumServer.stoppedAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.adapter.FriendListAdapter;
import com.uu.gsd.sdk.data.GsdChatFriend;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.ui.bbs.ForumServer;
import com.uu.gsd.sdk.data.CustomDate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The personal centre: profile, friends, messages, the sign-in calendar and the black list. Layouts, texts and the
 * loading dialog have hidden names: the pages are driven through their fields, requests go to a server on
 * loopback, the black list to the in-process IM, and a job ends where a hidden lookup stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
	private Activity activity;
	private ForumServer server;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		GsdSdkPlatform.getInstance().init(activity.getApplicationContext(), false);
		server = new ForumServer("{\"\":1}");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Wraps a value in a one-key JSON object; nesting calls build the deeper answers the listeners
	 * read.
	 */
	private static JSONObject keyed(Object value) throws JSONException {
		return new JSONObject().put("", value);
	}

	@Test
	public void profileIsAskedForAndAnAnswerWithoutItsDataLeavesTheUserUnknown() {
		MyProFileFragment profile = new MyProFileFragment();
		profile.context = activity;
		// refreshData(false) sends a real request to the loopback server, and the user must still
		// be null once its answer is handled.
		profile.refreshData(false);
		// the answer's profile sits under a hidden key: the listener's JSON fails and it ends in onFail
		server.await(1, () -> true);
		assertEquals(1, server.requests.size());
		assertNull(profile.user);
	}

	@Test
	public void friendListTakesTheFriendsOfItsPage() throws Exception {
		GsdUserFriendFragment friends = new GsdUserFriendFragment();
		friends.context = activity;
		// A friend already in the list shows whether the listener replaces or appends.
		friends.friends.add(new GsdChatFriend());
		friends.friendAdapter = new FriendListAdapter(activity, friends.friends);
		JSONArray page = new JSONArray().put(keyed("u1")).put(keyed("u2"));
		// Page number 1 is what makes the listener start the list again instead of adding to it.
		UserFriendListRequestListener listener = new UserFriendListRequestListener(friends, activity, 1);
		// the list view has a hidden layout: the page ends when it finishes the load on it
		assertThrows(NullPointerException.class, () -> listener.onSuccess(keyed(page)));
		assertEquals("the first page replaces the list", 2, friends.friends.size());
		assertEquals("u2", ((GsdChatFriend) friends.friends.get(1)).uid);
	}

	@Test
	public void signInCalendarShowsThePointsAndLetsTheUserSignOncePerDay() throws Exception {
		GsdSignInCalendarFragment calendar = new GsdSignInCalendarFragment();
		calendar.context = activity;
		calendar.signButton = new Button(activity);
		calendar.signCountView = new TextView(activity);
		// Starting with the button disabled shows that the load listener is what enables it for a
		// user who has not signed in yet.
		calendar.signButton.setEnabled(false);
		// the month's sign-in records, the points and the "signed today" flag all sit under the one hidden key
		new SignInCalendarLoadListener(calendar, activity).onSuccess(keyed(keyed(new JSONArray())));
		assertTrue(calendar.signButton.isEnabled());
		assertEquals("[]", calendar.signCountView.getText().toString());
		// The sign listener is expected to send its request behind the loading dialog.
		assertEquals("loading", stoppedAt(() -> new SignInCalendarSignListener(calendar).onClick(null)));
		// signed in today already: the button is turned off and labelled with a hidden text
		assertEquals("hidden", stoppedAt(() -> new SignInCalendarLoadListener(calendar, activity).onSuccess(keyed(keyed("1")))));
		assertFalse(calendar.signButton.isEnabled());
	}

	@Test
	public void signInCalendarLoadsNoMonthAfterTheCurrentOne() {
		GsdSignInCalendarFragment calendar = new GsdSignInCalendarFragment();
		calendar.context = activity;
		// The current month is December 2026; each case sets today, asks for a month, and
		// isLoading or stoppedAt shows whether a request started.
		calendar.currentYear = 2026;
		calendar.currentMonth = 12;
		calendar.today = new CustomDate(2027, 1, 1);
		// January 2027 comes after the current month, so this call starts nothing.
		calendar.loadMonthRecords(2027, 1);
		// Month 13 rolls over into January of the next year, as the next assertion shows, so the
		// same future-month case is tried again.
		calendar.today = new CustomDate(2026, 13, 1);
		assertEquals("December wraps to January", 2027, calendar.today.year);
		calendar.loadMonthRecords(2027, 1);
		assertFalse("nothing is loaded for a month to come", calendar.isLoading());
		calendar.today = new CustomDate(2026, 12, 1);
		// The current month and an earlier one both reach the loading dialog.
		assertEquals("this month's records are loaded", "loading", stoppedAt(() -> calendar.loadMonthRecords(2026, 12)));
		calendar.today = new CustomDate(2026, 3, 1);
		assertEquals("and an earlier month's", "loading", stoppedAt(() -> calendar.loadMonthRecords(2026, 3)));
	}

	@Test
	public void aPlayerGoesIntoTheBlackListAndOutAgain() {
		// The IM must be initialised and logged in before any black-list call, and idling the main
		// looper lets the login's callback run.
		TIMUser me = new TIMUser();
		me.setIdentifier("me");
		TIMManager.getInstance().init(activity);
		TIMManager.getInstance().login(1400000000, me, "sig", new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
			}

			@Override
			public void onSuccess() {
			}
		});
		ShadowLooper.idleMainLooper();
		GsdOthersCenterListViewFragment player = new GsdOthersCenterListViewFragment();
		player.context = activity;
		player.user = new GsdUser();
		player.user.imIdentifier = "player-7";
		// changeBlackList with true adds the player; the page stops at its loading dialog before
		// calling the IM, so the test makes that call itself.
		assertEquals("loading", stoppedAt(() -> GsdOthersCenterListViewFragment.changeBlackList(player, true)));
		// what the page asks the IM for once its loading dialog shows; the button's state then has hidden names
		List<String> list = Collections.singletonList("player-7");
		// AddBlackListCallback receives the add's result when the looper is idled, and it then
		// stops at the button's hidden names.
		TIMFriendshipManager.getInstance().addBlackList(list, new AddBlackListCallback(player));
		assertEquals("hidden", stoppedAt(ShadowLooper::idleMainLooper));
		// Reading the list back shows the IM holds the player after the add and holds nothing
		// after the delete.
		assertEquals(list, blackList());
		TIMFriendshipManager.getInstance().delBlackList(list, new DelBlackListCallback(player));
		assertEquals("hidden", stoppedAt(ShadowLooper::idleMainLooper));
		assertTrue(blackList().isEmpty());
	}

	/**
	 * Asks the IM for the current black list and idles the main looper so the callback fills
	 * result before it is returned; on error the list stays empty.
	 */
	private static List<String> blackList() {
		List<String> result = new ArrayList<>();
		TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<String>>() {
			@Override
			public void onError(int code, String desc) {
			}

			@Override
			public void onSuccess(List<String> list) {
				result.addAll(list);
			}
		});
		ShadowLooper.idleMainLooper();
		return result;
	}
}
