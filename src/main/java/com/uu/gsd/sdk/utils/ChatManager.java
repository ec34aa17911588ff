/*
 * Plays chat audio through one shared static MediaPlayer and sends chat requests through a lazily
 * created singleton. play() reuses the player, resets it before each new source and prepares it
 * asynchronously, so playback starts only when the caller's prepared listener starts it. Each
 * request method builds a form map of fixed values plus the session value from SdkSession. It
 * posts that map to ServerUrls.bbsFullUrlAlt and hands the response to the given ApiCallback.
 */
package com.uu.gsd.sdk.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.text.TextUtils;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.client.ApiClient2;
import com.uu.gsd.sdk.util.ServerUrls;

import java.io.IOException;
import java.util.HashMap;

import obfuse.NPStringFog;

/**
 * 聊天管理类
 */
public class ChatManager {

	private static ChatManager instance;
	private Context context;

	/**
	 * Shared by every caller, so only one clip is loaded at a time; a new play() call replaces
	 * whatever was loaded.
	 */
	public static MediaPlayer player;

	public static void play(String path, OnCompletionListener onCompletionListener, OnPreparedListener onPreparedListener)
	{
		if (player == null)
		{
			player = new MediaPlayer();
			player.setOnErrorListener(new PlayerErrorListener());
		}
		else
			player.reset();
		try
		{
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(onCompletionListener);
			player.setDataSource(path);
			player.setOnPreparedListener(onPreparedListener);
			// Preparation finishes later; nothing plays here unless onPreparedListener calls
			// start().
			player.prepareAsync();

		}
		catch (IllegalArgumentException e)
		{
			// On any failure the stack trace is printed and the player stays in whatever state the
			// failing call left it.
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	public static void stop()
	{
		if (player != null && player.isPlaying())
		{
			player.stop();
		}
	}
	public static boolean isPlaying()
	{
		if (player == null)
		{
			return false;
		}
		return player.isPlaying();
	}

	private ChatManager(Context context)
	{
		// The platform's application context is preferred; the argument is only a fallback when
		// that is null.
		this.context = GsdSdkPlatform.getInstance().getApplicationContext();
		if (this.context == null)
			this.context = context;
	}

	public static ChatManager getInstance(Context c)
	{
		// Only the first call's context is used; once the instance exists, later arguments are
		// ignored.
		return instance == null ? instance = new ChatManager(c) : instance;
	}

	/**
	 * 获取用户密令
	 */
	public void requestChatLoginInfo(ApiCallback cb){
		HashMap<String, String> params = new HashMap<>();
		params.put(NPStringFog.decode(""), "space");
		params.put(NPStringFog.decode(""), "chatlogininfo");
		params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
		// Unlike the other two requests, this one goes through ApiClient2.post with no tag.
		ApiClient2.post(context, ServerUrls.bbsFullUrlAlt, params, cb);
	}

	/**
	 * 登录后获取用户信息
	 */
	public void requestChatUserInfo(Object tag,String userIds, ApiCallback cb){
		// A null or empty id string is logged and the method returns without posting, so cb is
		// never called in that case.
		if(TextUtils.isEmpty(userIds)) {
			LogUtil.e(NPStringFog.decode(""),"isdids is empty");
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		params.put(NPStringFog.decode(""), "space");
		params.put(NPStringFog.decode(""), "chatUserinfo");
		params.put(NPStringFog.decode(""),userIds);
		params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
		ApiClient2.postForm(tag,context, ServerUrls.bbsFullUrlAlt, params, cb);
	}

	/**
	 * 好友列表
	 */
	public void requestFriendList(Object tag, String keyword, int page, int pageSize, int random, ApiCallback cb){
		HashMap<String, String> params = new HashMap<>();
		params.put(NPStringFog.decode(""), "space");
		params.put(NPStringFog.decode(""), "friend");
		params.put(NPStringFog.decode(""), keyword);
		// The page number is sent as its decimal string, e.g. 2 becomes "2".
		params.put(NPStringFog.decode(""), String.valueOf(page));
		params.put(NPStringFog.decode(""),"");
		params.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
		ApiClient2.postForm(tag,context, ServerUrls.bbsFullUrlAlt, params, cb);
	}

}
