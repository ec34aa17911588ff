package com.uu.gsd.sdk.ui.bbs;

import static com.uu.gsd.sdk.ui.bbs.ForumServer.stoppedAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.adapter.ImageSizeDimens;
import com.uu.gsd.sdk.adapter.NotificationAdapter;
import com.uu.gsd.sdk.adapter.PhotoGrid;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.data.NoticeItem;
import com.uu.gsd.sdk.ui.bbs.audio.TopicDraft;
import com.uu.gsd.sdk.ui.gallery.SelectionHolder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;


/**
 * The forum: its topic list and a topic's replies from their data, posting a topic and a reply, the message box,
 * the nickname (the topic's images: bbs.audio.ImageUploadTest). The pages' layouts, texts and loading dialog have hidden names, so the pages are driven through
 * their fields, their requests go to a server on loopback, and a job ends where a hidden lookup stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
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
		SelectionHolder.getInstance().clear();
		TopicDraft.getInstance().clear();
		TopicDraft.getInstance().setEditMode(false);
	}

	private static JSONObject keyed(Object value) throws Exception {
		return new JSONObject().put("", value);
	}

	@Test
	public void forumListAndTopicRepliesStopAtTheArticlesHiddenContentPattern() throws Exception {
		GsdTopicListFragment list = new GsdTopicListFragment();
		list.context = activity;
		JSONObject page = keyed(new JSONArray().put(keyed("7")).put(keyed("8")));
		TopicListRequestListener listener = new TopicListRequestListener(list, activity, "2");
		// each topic's content is searched with a pattern whose text is hidden: the empty pattern has no group
		assertThrows(IndexOutOfBoundsException.class, () -> listener.onSuccess(keyed(page.toString())));
		assertTrue(list.topics.isEmpty());

		GsdTopicDetailFragment detail = new GsdTopicDetailFragment();
		detail.context = activity;
		detail.adapter = new PhotoGrid(detail, activity, detail.replies);
		TopicDetailPageRequestListener replies = new TopicDetailPageRequestListener(detail, activity, 2);
		assertThrows(IndexOutOfBoundsException.class,
				() -> replies.onSuccess(keyed(keyed(new JSONArray().put(keyed("r1"))))));
		assertTrue("the order can be turned once a page came", detail.replyEnabled);
		assertTrue(detail.replies.isEmpty());
	}

	@Test
	public void aTopicWithoutRepliesIsItsOwnLastPage() throws Exception {
		GsdTopicDetailFragment detail = new GsdTopicDetailFragment();
		detail.context = activity;
		// the page loader works on the list view of the page's hidden layout: the page ends where it finishes the load
		NullPointerException stop = assertThrows(NullPointerException.class,
				() -> new TopicDetailPageRequestListener(detail, activity, 2).onSuccess(keyed(keyed(5))));
		assertTrue(stop.getMessage().contains("finishLoad"));
	}

	@Test
	public void aTextTopicGoesToTheServerAndItsAnswerClosesThePage() throws Exception {
		GsdTopicAddFragment add = new GsdTopicAddFragment();
		add.context = activity;
		Intent[] posted = new Intent[1];
		LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				posted[0] = intent;
			}
		}, new IntentFilter(""));
		// the page's send button asks for this once title and body pass its checks
		ForumClient.getInstance(activity).createThread(add, "A title", "The body of the topic",
				new TopicAddRequestListener(add, activity));
		server.await(1, () -> posted[0] != null);
		assertTrue(server.requests.get(0).contains("The+body+of+the+topic"));
		assertTrue("the topic list hears of the new topic", posted[0].getBooleanExtra("", false));
	}

	@Test
	public void aPendingTopicStandsFirstInTheListOnceAndTakesTheDraft() {
		GsdTopicListFragment list = new GsdTopicListFragment();
		list.context = activity;
		list.adapter = new ImageSizeDimens(activity, list.photos, list.topics);
		GsdUser user = new GsdUser();
		user.nickName = "Ann";
		SdkSession.getInstance().setUser(user);
		list.topics.add(new GsdArticle());
		SelectionHolder.getInstance().toggle("/sdcard/a.jpg");
		SelectionHolder.getInstance().toggle("/sdcard/b.jpg");
		TopicDraft draft = TopicDraft.getInstance();
		draft.title = "Title";
		draft.body = "Body";
		GsdTopicListFragment.addPendingTopic(list);
		draft.body = "Body, edited";
		draft.setEditMode(true);
		GsdTopicListFragment.addPendingTopic(list);
		assertEquals("the pending topic is replaced, not added again", 2, list.topics.size());
		GsdArticle pending = (GsdArticle) list.topics.get(0);
		assertEquals("Body, edited", pending.message);
		assertEquals("Ann", pending.authorName);
		assertEquals(2, pending.images.size());
		draft.clear();
		assertNull(draft.title);
	}

	@Test
	public void messagesAreTakenFromTheAnswerAndAllMarkedRead() throws Exception {
		GsdMsgListFragment box = new GsdMsgListFragment();
		box.context = activity;
		box.adapter = new NotificationAdapter(activity, box.messages, null);
		JSONArray notices = new JSONArray().put(keyed("1")).put(keyed("1"));
		MsgListLoadListener listener = new MsgListLoadListener(box, activity, 1);
		// the list view has a hidden layout: the page ends when it finishes the load on it
		assertThrows(NullPointerException.class, () -> listener.onSuccess(keyed(keyed(notices))));
		assertEquals(2, box.messages.size());
		assertTrue(((NoticeItem) box.messages.get(0)).unread);
		new ClearUnreadClickListener(box).onClick(null);
		assertFalse(((NoticeItem) box.messages.get(1)).unread);
		assertEquals(0, SdkSession.getInstance().getUnreadMessageInfo().unreadCount);
	}

	@Test
	public void anAnswerWithoutItsDataObjectIsTheMessageBoxsLastPage() throws Exception {
		GsdMsgListFragment box = new GsdMsgListFragment();
		// the list view has a hidden layout: the page ends where it marks its last page
		NullPointerException stop = assertThrows(NullPointerException.class,
				() -> new MsgListLoadListener(box, activity, 1).onSuccess(keyed(1)));
		assertTrue(stop.getMessage().contains("setLoadLastPage"));
	}

	@Test
	public void aReplyGoesToTheServerAndItsAnswerRefreshesTheTopic() {
		GsdReplyAddFragment reply = new GsdReplyAddFragment();
		reply.context = activity;
		boolean[] refreshed = new boolean[1];
		reply.setRefreshListener(() -> refreshed[0] = true);
		// as the page's send button asks for it: the topic, the text, no image, the quoted reply
		ForumClient.getInstance(activity).reply(reply, "Nice topic", "", "1024", null,
				new ReplyAddRequestListener(reply, activity));
		// after the refresh, the success toast's text has a hidden name
		assertEquals("hidden", stoppedAt(() -> server.await(1, () -> refreshed[0])));
		assertTrue(server.requests.get(0).contains("=1024&"));
		assertTrue(refreshed[0]);
	}

	@Test
	public void anEmptyNicknameIsRefusedBeforeAnyRequest() {
		GsdNickModifyFragment nick = new GsdNickModifyFragment();
		nick.context = activity;
		nick.nickInput = new EditText(activity);
		nick.nickInput.setText("  ");
		assertEquals("the refusal's text", "hidden", stoppedAt(() -> new NickSubmitClickListener(nick).onClick(null)));
		nick.nickInput.setText("Ann");
		assertEquals("the request's loading dialog", "loading",
				stoppedAt(() -> new NickSubmitClickListener(nick).onClick(null)));
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void cancellingAnotherAvatarPickKeepsTheCroppedAvatar() throws Exception {
		AddAvatarAndNameActivity page = new AddAvatarAndNameActivity();
		File avatar = new File(activity.getFilesDir(), "avatar.jpg");
		assertTrue(avatar.createNewFile());
		page.avatarFilePath = avatar.getPath();
		page.onActivityResult(7, Activity.RESULT_CANCELED, null);
		assertTrue(avatar.exists());
		assertEquals(avatar.getPath(), page.avatarFilePath);
		// a cancelled crop drops the file it was to write
		page.onActivityResult(6, Activity.RESULT_CANCELED, null);
		assertFalse(avatar.exists());
		assertNull(page.avatarFilePath);
	}
}
