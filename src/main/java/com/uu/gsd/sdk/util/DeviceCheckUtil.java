/*
 * Both checks probe the device state right before a page needs it.
 */
package com.uu.gsd.sdk.util;

import android.hardware.Camera;

/** Whether the camera and the photo album can be used before a page opens them. */
public class DeviceCheckUtil {

	/** True where a camera opens (it is released at once). */
	public static boolean canUseCamera() {
		Camera camera = null;
		try {
			camera = Camera.open();
			return camera != null;
		} catch (RuntimeException e) {
			return false;
		} finally {
			// The release sits in finally so the camera is freed on every path, including the
			// early return.
			if (camera != null) {
				camera.release();
			}
		}
	}

	/** True where the shared storage the album reads is mounted. */
	public static boolean canUseAlbum() {
		return AppFolderUtils.hasExternalStorage();
	}
}
