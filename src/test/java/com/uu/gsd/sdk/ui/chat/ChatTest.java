/*
 * Drives the chat login, the recent-conversation list and the send action in Robolectric. The
 * login listener takes the IM account from a server answer, logs it in through TIMManager and
 * reports to a GsdChatLiveCallBack. A failed read reports code 1000. Several tests first call
 * logIn, which leaves the login state in ChatLoginManager's static fields and in the TIMManager
 * instance. Work that is posted to the main looper runs only when the looper is idled, so each
 * test idles it before it checks results.
 */
package com.uu.gsd.sdk.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.data.GsdChatRecent;
import com.uu.gsd.sdk.listener.GsdChatLiveCallBack;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() runs the activity through its lifecycle, so its application context is ready for
        // the SDK init that follows.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GsdSdkPlatform.getInstance().init(activity.getApplicationContext(), false);
    }

    /** The chat login answer (all its keys are hidden, so one value stands for them) logs the IM user in. */
    private void logIn(String user) throws Exception {
        // A one-element array lets the anonymous callback record the result, because a plain local
        // captured by it would have to be effectively final.
        final boolean[] result = new boolean[1];
        GsdChatLiveCallBack callback = new GsdChatLiveCallBack() {
            @Override
            public void success(int code, String message) {
                result[0] = true;
            }

            @Override
            public void failure(int code, String message) {
            }
        };
        // The same empty key is used at both levels. The outer value is the data object, and the
        // inner value "7" serves as both the user id and the level.
        JSONObject answer = new JSONObject().put("", new JSONObject().put("", user));
        new ChatLoginResponseListener(ChatLoginManager.getInstance(), activity, callback, true).onSuccess(answer);
        // Runs the work the login posted to the main looper, so success has been reported before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result[0]);
    }

    @Test
    public void chatLoginTakesTheImAccountFromTheAnswerAndLogsIn() throws Exception {
        logIn("7");
        // Both static flags are set by the successful login.
        assertTrue(ChatLoginManager.isImReady);
        assertTrue(ChatLoginManager.isLoggedIn);
        assertEquals("7", TIMManager.getInstance().getLoginUser());
        // The level 7 comes from the same "7" that named the user.
        assertEquals(7, ChatLoginManager.userInfo.getLevel());
    }

    /** The failure code that the chat login gives for this answer. */
    private int failureCode(JSONObject answer) throws Exception {
        // Stays 0 when no failure is reported, so a 0 result would mean the login did not fail.
        final int[] code = new int[1];
        new ChatLoginResponseListener(ChatLoginManager.getInstance(), activity, new GsdChatLiveCallBack() {
            @Override
            public void success(int c, String message) {
            }

            @Override
            public void failure(int c, String message) {
                code[0] = c;
            }
        }, true).onSuccess(answer);
        return code[0];
    }

    @Test
    public void aLevelThatIsNoNumberFailsTheChatLogin() throws Exception {
        // "x" can't be read as a number, so the login fails with code 1000 instead of succeeding.
        assertEquals(1000, failureCode(new JSONObject().put("", new JSONObject().put("", "x"))));
    }

    @Test
    public void anAnswerWithoutItsDataFailsTheChatLogin() throws Exception {
        // An object with no data at all fails with the same code 1000.
        assertEquals(1000, failureCode(new JSONObject()));
    }

    @Test
    public void conversationListFindsNoPeerByItselfAndShowsThoseTheServerNamesWithTheirLastMessage() throws Exception {
        logIn("7");
        // A second TIM instance under the id friend acts as the other side of the conversation.
        TIMManager peer = TIMManager.getInstanceById("friend");
        peer.init(activity);
        TIMUser friend = new TIMUser();
        friend.setIdentifier("friend");
        peer.login(1, friend, "", null);
        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("hi");
        message.addElement(text);
        // Sends "hi" to user 7's one-to-one conversation. The callbacks are empty because the
        // message is checked later through the fragment.
        peer.getConversation(TIMConversationType.C2C, "7").sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage sent) {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // Delivers the sent message before the page reads conversations.
        shadowOf(Looper.getMainLooper()).idle();

        ChatRecentFragment fragment = new ChatRecentFragment();
        fragment.context = activity;
        // The empty view and the adapter are built by hand, because the page's layout is not
        // inflated here.
        fragment.emptyView = new View(activity);
        fragment.adapter = new ChatRecentAdapter(activity, 0);
        // every peer "contains" the hidden storage name: the page's own list counts no conversation
        assertThrows(NullPointerException.class, fragment::loadConversations);
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());

        // The server's answer lists peer ids under the empty key, and friend is the peer that sent
        // "hi".
        JSONObject users = new JSONObject().put("", new JSONArray().put(new JSONObject().put("", "friend")));
        new RecentsLoadListener(fragment, activity).onSuccess(users);
        // the list view comes from the page's hidden layout: the list is filled, showing it fails
        assertThrows(NullPointerException.class, () -> shadowOf(Looper.getMainLooper()).idle());

        // Exactly one entry, for friend, although the fragment's own load found none.
        assertEquals(1, fragment.adapter.getCount());
        GsdChatRecent recent = (GsdChatRecent) fragment.adapter.getItem(0);
        assertEquals("friend", recent.conversationId);
        // The last message kept with the entry is the text friend sent.
        assertEquals("hi", ((TIMTextElem) recent.lastMessage.getElement(0)).getText());
    }

    /** The text's size check asks for the charset by its hidden name: the message stops there and the input is cleared. */
    @Test
    public void aTypedTextStopsAtItsHiddenCharsetName() throws Exception {
        logIn("7");
        ChatDetailFragment fragment = new ChatDetailFragment();
        // Each view that the send path touches is built directly, because the page's layout is not
        // inflated in this test.
        fragment.context = activity;
        fragment.peerId = "friend";
        fragment.conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "friend");
        fragment.inputEditText = new EditText(activity);
        fragment.emojiToggleButton = new ImageButton(activity);
        fragment.moreToggleButton = new ImageButton(activity);
        fragment.voiceButton = new ImageButton(activity);
        fragment.emojiPanel = new RelativeLayout(activity);
        fragment.pressToTalkButton = new Button(activity);
        fragment.morePanel = new LinearLayout(activity);
        fragment.messageList = new ListView(activity);
        fragment.progressBar = new ProgressBar(activity);
        fragment.messages = new ArrayList();
        fragment.messageAdapter = new ChatMessageAdapter(activity, fragment.messages);
        fragment.inputEditText.setText("hello");

        // True means the listener handled the send action.
        assertTrue(new SendActionListener(fragment).onEditorAction(fragment.inputEditText, EditorInfo.IME_ACTION_SEND, null));
        // Runs anything the send posted before its effects are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The input is cleared even though the message stopped before it was added.
        assertEquals("", fragment.inputEditText.getText().toString());
        assertEquals(View.GONE, fragment.morePanel.getVisibility());
        // No message reached the list, because sending stopped at the charset lookup.
        assertEquals(0, fragment.messages.size());
    }
}
