/*
 * Holds the lists and total count of a video list answer, as raw ArrayLists.
 */
package com.uu.gsd.sdk.data;

import java.util.ArrayList;

public class VideoListData {
	public ArrayList items;
	public ArrayList videoInfos;
	public ArrayList liveInfos;
	public int count;
}
