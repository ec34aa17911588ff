/*
 * Builds the parameter maps for card-module account and membership calls and posts them to
 * ServerUrls.bbsFullUrlAlt through ApiClient2. Each map carries the module value "card", an action
 * name, the call's own fields and the session value from SdkSession.getGsdam2. Methods that take a
 * requester use postForm, so the caller chooses the request tag; the rest use ApiClient2.post and
 * share its fixed tag. One shared instance holds the application context.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.util.ServerUrls;

import java.util.HashMap;

import obfuse.NPStringFog;

public final class CardRequests
{
	private static CardRequests	instance;

	/**
	 * Created lazily on first call without locking; the application context is kept so that no
	 * Activity passed in is retained.
	 */
	public static CardRequests getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new CardRequests(context.getApplicationContext());
		}
		return instance;
	}

	private Context		context;

	private CardRequests(Context context)
	{
		this.context = context;
	}

	public final void sendVerifyCode(Object requester, String mobile, boolean isBind,
	        ApiCallback listener)
	{
		HashMap map = new HashMap();
		map.put(NPStringFog.decode(""), "card");
		map.put(NPStringFog.decode(""), "sendVerifyCode");
		map.put(NPStringFog.decode(""), mobile);
		// isBind decides which of two entries is added to the map.
		if (isBind)
		{
			map.put(NPStringFog.decode(""), "");
		}
		else
		{
			map.put(NPStringFog.decode(""), "");
		}
		// The session value is read on every call, so a session change made between calls is
		// picked up.
		map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
		ApiClient2.postForm(requester, context, ServerUrls.bbsFullUrlAlt, map, listener);
	}

	public final void bindPhone(Object requester, String mobile, String code, ApiCallback listener)
	{
		HashMap map = new HashMap();
		map.put(NPStringFog.decode(""), "card");
		map.put(NPStringFog.decode(""), "bindPhone");
		map.put(NPStringFog.decode(""), mobile);
		map.put(NPStringFog.decode(""), code);
		map.put(NPStringFog.decode(""), "");
		map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
		ApiClient2.postForm(requester, context, ServerUrls.bbsFullUrlAlt, map, listener);
	}

	/**
	 * Sends the same action and fields as bindPhone, but through ApiClient2.post, so it carries
	 * the fixed tag instead of a caller's tag.
	 */
	public final void verifyMobileCode(String mobile, String code, ApiCallback listener)
	{
		HashMap map = new HashMap();
		map.put(NPStringFog.decode(""), "card");
		map.put(NPStringFog.decode(""), "bindPhone");
		map.put(NPStringFog.decode(""), mobile);
		map.put(NPStringFog.decode(""), code);
		map.put(NPStringFog.decode(""), "");
		map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
		ApiClient2.post(context, ServerUrls.bbsFullUrlAlt, map, listener);
	}

	public final void bindMobile(Object requester, String mobile, String auth, String ip,
	        ApiCallback listener)
	{
		HashMap map = new HashMap();
		map.put(NPStringFog.decode(""), "card");
		map.put(NPStringFog.decode(""), "bindMb");
		map.put(NPStringFog.decode(""), mobile);
		map.put(NPStringFog.decode(""), auth);
		map.put(NPStringFog.decode(""), ip);
		map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
		ApiClient2.postForm(requester, context, ServerUrls.bbsFullUrlAlt, map, listener);
	}

	public final void getMbQuestion(Object requester, ApiCallback listener)
	{
		HashMap map = new HashMap();
		map.put(NPStringFog.decode(""), "card");
		map.put(NPStringFog.decode(""), "mbQuestion");
		map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
		ApiClient2.postForm(requester, context, ServerUrls.bbsFullUrlAlt, map, listener);
	}

	/**
	 * Builds the same map as verifyMobileCode and is likewise sent under the fixed tag.
	 */
	public final void checkVerifyCode(String mobile, String code, ApiCallback listener)
	{
		HashMap map = new HashMap();
		map.put(NPStringFog.decode(""), "card");
		map.put(NPStringFog.decode(""), "bindPhone");
		map.put(NPStringFog.decode(""), mobile);
		map.put(NPStringFog.decode(""), code);
		map.put(NPStringFog.decode(""), "");
		map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
		ApiClient2.post(context, ServerUrls.bbsFullUrlAlt, map, listener);
	}

	/**
	 * Both passwords travel in the URL query string, encoded by ApiClient2.buildQueryString.
	 */
	public final void modifyPassword(String oldPw, String newPw, ApiCallback listener)
	{
		HashMap map = new HashMap();
		map.put(NPStringFog.decode(""), "card");
		map.put(NPStringFog.decode(""), "modifyPw");
		map.put(NPStringFog.decode(""), oldPw);
		map.put(NPStringFog.decode(""), newPw);
		map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
		ApiClient2.post(context, ServerUrls.bbsFullUrlAlt, map, listener);
	}

	/**
	 * The action value is put before the module value here; a HashMap's iteration order does not
	 * depend on insertion order.
	 */
	public final void getMemberUrl(Object requester, ApiCallback listener)
	{
		HashMap map = new HashMap();
		map.put(NPStringFog.decode(""), "getmemberurl");
		map.put(NPStringFog.decode(""), "card");
		map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
		ApiClient2.postForm(requester, context, ServerUrls.bbsFullUrlAlt, map, listener);
	}

	public final void getMemberInfo(ApiCallback listener)
	{
		HashMap map = new HashMap();
		map.put(NPStringFog.decode(""), "getmemberinfo");
		map.put(NPStringFog.decode(""), "card");
		map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
		ApiClient2.post(context, ServerUrls.bbsFullUrlAlt, map, listener);
	}

	public final void sendMember(ApiCallback listener)
	{
		HashMap map = new HashMap();
		map.put(NPStringFog.decode(""), "sendmember");
		map.put(NPStringFog.decode(""), "card");
		map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
		ApiClient2.post(context, ServerUrls.bbsFullUrlAlt, map, listener);
	}

	public final void getMemberPrivilegeDetail(String val, ApiCallback listener)
	{
		HashMap map = new HashMap();
		map.put(NPStringFog.decode(""), "memberPivilegeDetail");
		map.put(NPStringFog.decode(""), "card");
		// A null val omits the entry altogether rather than sending an empty value.
		if (val != null)
		{
			map.put(NPStringFog.decode(""), val);
		}
		map.put(NPStringFog.decode(""), SdkSession.getInstance().getGsdam2());
		ApiClient2.post(context, ServerUrls.bbsFullUrlAlt, map, listener);
	}

	/**
	 * Builds no map here; the three password strings and the requester are forwarded to
	 * ApiClient.post.
	 */
	public final void setMbQuestion(Object requester, String oldPassword, String newPassword, String confirmPassword,
			ApiCallback listener)
	{
		ApiClient.post(context, requester, listener, oldPassword, newPassword, confirmPassword);
	}

	/**
	 * Forwards the question, answer and ID number to ApiClient.post in that order, along with the
	 * requester.
	 */
	public final void verifyMbAnswer(Object requester, String question, String answer, String idNumber,
			ApiCallback listener)
	{
		ApiClient.post(context, requester, listener, question, answer, idNumber);
	}
}
