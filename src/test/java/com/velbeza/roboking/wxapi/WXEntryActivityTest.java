/*
 * Delivers a WeChat authorization answer to the entry activity the way the WeChat app would, as a
 * SendAuth.Resp written into the launching intent's extras, and checks what the activity does with
 * it.
 */
package com.velbeza.roboking.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aWeChatAnswerFindsNoSdkEntryBehindTheHiddenNames() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        Bundle answer = new Bundle();
        // toBundle writes the response fields in the opensdk's bundle form, which the intent then
        // carries as extras.
        resp.toBundle(answer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(answer);
        // setup takes the activity through create, start and resume, so any handling of the intent
        // has run before the assertions.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // the SDK's WeChat entry classes and the WeChat app id are named by hidden strings, so no entry is made
        // and no handler takes the answer: the activity stays open
        assertTrue(activity.targetEntryAvtivityMap.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
