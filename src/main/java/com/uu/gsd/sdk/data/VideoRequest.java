/*
 * Sends video requests through the shared ForumClient. Each static method builds a string map of
 * parameters (the app id, a video id or label, and two fixed action strings) and posts it. The
 * response goes to a callback object that receives the caller's listener.
 */
package com.uu.gsd.sdk.data;

import android.content.Context;

import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.listener.GsdResponeListener;
import com.uu.gsd.sdk.util.ServerUrls;

import java.util.HashMap;

import obfuse.NPStringFog;

public class VideoRequest {
    public String label;
    public int page;
    public String videoId;
    public int type;
    public String text;

    // A value of -1 leaves the page or limit parameter out of the request.
    public static void loadVideos(final Context ctx, String videoId, int page, int limit, GsdResponeListener listener) {
        HashMap<String, String> cmember = new HashMap<>();
        cmember.put(NPStringFog.decode(""), ServerUrls.appId);
        cmember.put(NPStringFog.decode(""), videoId);
        cmember.put(NPStringFog.decode(""), "video");
        cmember.put(NPStringFog.decode(""), "defaultVideo");
        // Page 2 with limit -1 sends the page as "2" and leaves the limit entry out.
        if (page != -1) {
            cmember.put(NPStringFog.decode(""), String.valueOf(page));
        }
        if (limit != -1) {
            cmember.put(NPStringFog.decode(""), String.valueOf(limit));
        }
        ForumClient.getInstance(ctx).postWithEndpoint(cmember, new VideoListCallback(ctx, listener, ctx));
    }

    /**
     * Sends the label with the app id and the two fixed action strings, with no paging, and hands
     * the response to VideoLiveListCallback along with the listener.
     */
    public static void loadLiveList(Context ctx, GsdResponeListener listener, String label) {
        HashMap<String, String> cmember = new HashMap<>();
        cmember.put(NPStringFog.decode(""), ServerUrls.appId);
        cmember.put(NPStringFog.decode(""), label);
        cmember.put(NPStringFog.decode(""), "video");
        cmember.put(NPStringFog.decode(""), "getLiveList");
        ForumClient.getInstance(ctx).postWithEndpoint(cmember, new VideoLiveListCallback(ctx, listener, ctx));
    }
}
