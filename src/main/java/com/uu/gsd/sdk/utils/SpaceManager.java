/*
 * Holds one shared static MediaPlayer for streaming audio, and a lazily created singleton that
 * sends space-module requests to the forum API. playAudio resets the player before each new source
 * and prepares it asynchronously, so the caller's prepared listener is where playback can start.
 * Each request method builds a parameter map with a module, an action and the session's gsdam
 * value. It then hands the map to HttpClient with the stored context.
 */
package com.uu.gsd.sdk.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.HttpCallback;
import com.uu.gsd.sdk.client.HttpClient;
import com.uu.gsd.sdk.util.ServerUrls;

import java.io.IOException;
import java.util.HashMap;

public class SpaceManager {

    private static SpaceManager instance ;
    public static MediaPlayer mediaPlayer;
    private Context context;

    public static void playAudio(String url, MediaPlayer.OnCompletionListener mOnComplete, MediaPlayer.OnPreparedListener mOnPrepare) {
        // The first call creates the player and attaches the error listener once. Later calls
        // reset the player to the idle state so that setDataSource can be called again.
        if(mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new PlayerErrorListener());
        }else {
            mediaPlayer.reset();
        }

        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(mOnComplete);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(mOnPrepare);
            // Preparation runs in the background, and the call returns before the source is ready.
            // Any setup exception is printed and swallowed, which leaves the player unprepared.
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void stopAudio() {
        // stop is skipped unless the player is playing, so a player that is still preparing or is
        // paused is left as it is.
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public static boolean isAudioPlaying(){
        return mediaPlayer == null? false : mediaPlayer.isPlaying();
    }

    private SpaceManager(Context context){
        // The platform's application context is preferred. The argument is used only when that is
        // null, and only on the first getInstance call, because later calls ignore their context.
        this.context = GsdSdkPlatform.getInstance().getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
    }
    public static SpaceManager getInstance(Context context){
        if (instance == null) {
            instance = new SpaceManager(context);
        }
        return instance;
    }

    public void getChatLoginInfo(HttpCallback callback){

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("m", "space");
        params.put("a", "chatlogininfo");
        params.put("gsdam", SdkSession.getInstance().getGsdam());

        HttpClient.sendRequest(context, ServerUrls.BBS_API_URL, params, callback);
    }

    public void getChatUserInfo(Object tag, String ids, HttpCallback callback){

        // A null or empty ids string sends no request, and the callback is never invoked.
        if(TextUtils.isEmpty(ids)){
            LogUtil.e("getSessionListInfo","isdids is empty");
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("m", "space");
        params.put("a", "chatUserinfo");
        params.put("idsids", ids);
        params.put("gsdam", SdkSession.getInstance().getGsdam());

        HttpClient.sendTaggedRequest(tag, context, ServerUrls.BBS_API_URL, params, callback);
    }

    public void getFriendList(Object tag, String filter, int page, int amount, int sortType, HttpCallback callback){

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("m", "space");
        params.put("a", "friend");
        params.put("filter", filter);
        params.put("page", String.valueOf(page));
        params.put("queryType", "1");
        params.put("gsdam", SdkSession.getInstance().getGsdam());
        HttpClient.sendTaggedRequest(tag, context, ServerUrls.BBS_API_URL, params, callback);
    }

}
