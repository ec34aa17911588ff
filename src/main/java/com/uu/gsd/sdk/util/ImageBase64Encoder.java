/*
 * Turns an image into a Base64 string. encodeFileToBase64 loads a bitmap from a path through
 * BitmapUtils, passes it to encodeBitmap, then recycles it; encodeBitmap compresses the bitmap to
 * JPEG and Base64-encodes the bytes.
 */
package com.uu.gsd.sdk.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ImageBase64Encoder {
	private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
			.toCharArray();

	private static byte[] decodeTable = new byte[256];
	static {
		for (int i = 0; i < 256; i++) {
			decodeTable[i] = (byte) 0xff;
		}
		for (int i = 'A'; i <= 'Z'; i++) {
			decodeTable[i] = (byte) (i - 'A');
		}
		for (int i = 'a'; i <= 'z'; i++) {
			decodeTable[i] = (byte) (i + 26 - 'a');
		}
		for (int i = '0'; i <= '9'; i++) {
			decodeTable[i] = (byte) (i + 52 - '0');
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
	}

	public static String encodeFileToBase64(String filePath) throws Exception {
		Bitmap bitmap = BitmapUtils.decodeBitmap(filePath, BitmapUtils.DEFAULT_SIZE);
		
		// The bitmap is recycled only after encoding, because encodeBitmap still reads its pixels.
		String baseStr = encodeBitmap(bitmap);
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return baseStr;
	}

	/**
	 * Returns null when the bitmap is null or writing fails. JPEG at quality 100 keeps the most
	 * detail. Base64.DEFAULT output contains line breaks, which the receiver must accept.
	 */
	public static String encodeBitmap(Bitmap bitmap) {
		String baseStr = null;
		ByteArrayOutputStream baos = null;
		if (bitmap != null) {
			try {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				baos.flush();
				baos.close();
				byte[] bytes = baos.toByteArray();
				baseStr = Base64.encodeToString(bytes, Base64.DEFAULT);
			} catch (IOException e) {
				baseStr = null;
				e.printStackTrace();
			} finally {
				if (baos != null) {
					try {
						baos.flush();
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return baseStr;

	}
}
