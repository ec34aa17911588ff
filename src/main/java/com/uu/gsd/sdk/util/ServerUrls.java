/*
 * Holds the base addresses and path pieces for the forum service as mutable static strings.
 */
package com.uu.gsd.sdk.util;

import obfuse.NPStringFog;

public final class ServerUrls {

	public static String testBbsUrl = "http://test.bbs.sample-forum.example/";
	public static String emptyBaseUrl = "";
	public static String devBbsUrl = "https://dev-bbs.sample-studio.example/";
	public static String localBbsUrl = "http://203.0.113.95:9106/";
	public static String asiaBbsUrl = "http://bbs-asia.sample-global.example/";

	/**
	 * Starts from the empty base, so the URLs joined below begin with no host part.
	 */
	public static String bbsBaseUrl = emptyBaseUrl;
	public static String bbsApiPath = NPStringFog.decode("");
	public static String bbsResourcePath = NPStringFog.decode("");
	public static String bbsSignPath = NPStringFog.decode("");
	public static String bbsApiUrl = bbsApiPath;
	public static String bbsSuffix = NPStringFog.decode("");
	/**
	 * Derived fields are joined once, in declaration order, when the class loads. Reassigning
	 * bbsBaseUrl or bbsApiPath later does not change bbsFullUrl, bbsFullUrlAlt or bbsCompositeUrl.
	 */
	public static String bbsFullUrl = bbsBaseUrl + bbsSuffix;

	private static String bbsPrivatePath = NPStringFog.decode("");

	public static String bbsFullUrlAlt = bbsBaseUrl + bbsSuffix;
	public static String bbsCompositeUrl = bbsApiUrl + bbsPrivatePath;

	public static String appId = NPStringFog.decode("");
}
