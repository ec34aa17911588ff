/*
 * Serializable, so subclasses that add only serializable fields serialize whole.
 */
package com.uu.gsd.sdk.data;

import java.io.Serializable;

/** What a recorded video and a live stream have in common in a video list. */
public class GsdVideoInfoBase implements Serializable {
	public String title;
	public String coverUrl;
}
