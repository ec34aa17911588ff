/*
 * Runs two IM users in one process. ChatLoginResponseListener logs in user 7 through TIMManager's
 * default instance, and a second TIMManager instance logs in as friend. ChatDetailFragment is
 * built with its fields set by hand, started through IMInitListener, and sends a picture. The test
 * reads that picture back from friend's conversation with 7, replies with text, and checks the
 * page's message list. Each step's callbacks run on the main looper, so the test idles after every
 * action.
 */
package com.uu.gsd.sdk.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.listener.GsdChatLiveCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The chat page with a friend, over the IM service: a picture it sends reaches the friend, the friend's text reaches the page. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagingTest {

    @Test
    public void pictureSentReachesTheFriendAndTheFriendsTextReachesThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GsdSdkPlatform.getInstance().init(activity.getApplicationContext(), false);
        // the chat login answer (its keys are hidden, so one value stands for them) logs the IM user "7" in
        new ChatLoginResponseListener(ChatLoginManager.getInstance(), activity, new GsdChatLiveCallBack() {
            @Override
            public void success(int code, String message) {
            }

            @Override
            public void failure(int code, String message) {
            }
        }, true).onSuccess(new JSONObject().put("", new JSONObject().put("", "7")));
        // A separate instance keyed by its id gives a second logged-in user, and login gets no
        // callback because the following idle lets it complete.
        TIMManager friend = TIMManager.getInstanceById("friend");
        friend.init(activity);
        TIMUser friendUser = new TIMUser();
        friendUser.setIdentifier("friend");
        friend.login(1, friendUser, "", null);
        // Runs the queued login work for both users before the page opens its conversation.
        shadowOf(Looper.getMainLooper()).idle();

        ChatDetailFragment page = new ChatDetailFragment();
        page.context = activity;
        page.peerId = "friend";
        page.messageList = new ListView(activity);
        page.progressBar = new ProgressBar(activity);
        // The raw list is shared with the adapter, so the assertions see what the adapter shows.
        page.messages = new ArrayList();
        page.messageAdapter = new ChatMessageAdapter(activity, page.messages);
        // successCallback is called directly, as if IM init had answered, and the page gets its
        // conversation with friend there, since the test sets no conversation field itself.
        new IMInitListener(page).successCallback();

        File picture = File.createTempFile("photo", ".jpg");
        // Three bytes are enough, because only the file's path is compared on friend's side.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        page.sendMediaFile(picture.getPath(), TIMElemType.Image);
        shadowOf(Looper.getMainLooper()).idle();
        // Friend's conversation with 7 holds the sent picture, with 7 as its sender and the same
        // path.
        List<TIMMessage> atFriend = history(friend.getConversation(TIMConversationType.C2C, "7"));
        assertEquals(1, atFriend.size());
        assertEquals("7", atFriend.get(0).getSender());
        assertEquals(picture.getPath(), ((TIMImageElem) atFriend.get(0).getElement(0)).getPath());

        TIMMessage reply = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("nice photo");
        reply.addElement(text);
        // Sent from friend to 7, so the page, whose conversation is open, receives it as a new
        // message.
        friend.getConversation(TIMConversationType.C2C, "7").sendMessage(reply, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage sent) {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // Position 0 is the page's own picture and position 1 the friend's text, in the order they
        // arrived.
        assertEquals(2, page.messages.size());
        ChatMessageItem last = (ChatMessageItem) page.messages.get(1);
        assertEquals("nice photo", ((TIMTextElem) last.getElem()).getText());
        assertTrue(((ChatMessageItem) page.messages.get(0)).getMessage().isSelf());
    }

    /**
     * Asks for up to 10 messages; the callback fills the list only when the looper idles, so the
     * idle must come before the return.
     */
    private static List<TIMMessage> history(TIMConversation conversation) {
        final List<TIMMessage> result = new ArrayList<>();
        conversation.getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onSuccess(List<TIMMessage> messages) {
                result.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }
}
