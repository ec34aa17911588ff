/*
 * Checks what MsChannelProxyProvider answers when no channel plugin is present. isChannel,
 * getChannelPolicy and the init callback all write into one list, so their order and values are
 * asserted in a single comparison.
 */
package com.ms.sdk.plugin.channel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * The game runs without a channel plugin: the channel proxy says so (no channel, policy 0) and answers
     * channel calls with -14006, the code the SDK's init takes as "no channel".
     */
    @Test
    public void withoutAChannelPluginTheProxyAnswersNoChannel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri uri = Uri.parse("ms://sdk/");
        MsChannelProxyProvider proxy = new MsChannelProxyProvider();
        List<Object> results = new ArrayList<>();
        // Answers go into the list in call order, so the expected list reads false, then 0, then
        // the init callback's code.
        results.add(proxy.isChannel(activity, uri));
        results.add(proxy.getChannelPolicy(activity, uri));
        // No looper is idled, so the init callback must arrive synchronously for its code to be in
        // the list.
        proxy.init(activity, uri, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                results.add("ok");
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                results.add(code);
            }
        });
        assertEquals(Arrays.asList(false, 0, -14006), results);
    }
}
