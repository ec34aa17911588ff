/*
 * Holds an entry of the video home and picks its payload by type through getData; both payload
 * classes are GsdVideoInfoBase types.
 */
package com.uu.gsd.sdk.data;

/** An entry of the video home: type 1 carries a recorded video, type 2 a live stream. */
public class VideoContentItem {
	public int type;
	public String title;
	public String imageUrl;
	private GsdVideoInfo videoInfo;
	private GsdVideoLiveInfo liveInfo;

	public final void setVideoInfo(GsdVideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}

	public final void setLiveInfo(GsdVideoLiveInfo liveInfo) {
		this.liveInfo = liveInfo;
	}

	/** The live stream of a type 2 entry, else the recorded video. */
	public final GsdVideoInfoBase getData() {
		// Any type other than 2 returns videoInfo, which stays null until its setter is called.
		return type == 2 ? liveInfo : videoInfo;
	}
}
