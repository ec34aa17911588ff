/*
 * Process-wide holder of a user id and token for uploads; getInstance is synchronized, so it
 * creates at most one shared instance.
 */
package com.uu.gsd.sdk.ui.bbs.audio;

/** The forum and subject that the uploaded images are posted under. */
public class UploadParams {
	private static UploadParams instance;

	public String userId;
	public String token;

	public static synchronized UploadParams getInstance() {
		if (instance == null) {
			instance = new UploadParams();
		}
		return instance;
	}
}
