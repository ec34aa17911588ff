package com.uu.gsd.sdk.data;

/** An entry of a video list: type 2 holds a live stream, the others a recorded video. */
public class VideoEntry {
	public int type;
	public String imageUrl;
	private GsdVideoInfoBase info;

	public final GsdVideoInfoBase getInfo() {
		return info;
	}

	public final GsdVideoInfoBase getData() {
		return info;
	}
}
