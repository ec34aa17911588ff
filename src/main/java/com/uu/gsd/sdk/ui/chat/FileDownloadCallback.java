/*
 * Saves a downloaded file attachment to local storage, naming it after the element's UUID. It then
 * asks the chat fragment to reload its messages so the stored file can be shown. Write failures
 * are only printed, and download errors are only logged.
 */
package com.uu.gsd.sdk.ui.chat;

import com.tencent.TIMFileElem;
import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.ui.chat.storage.StoragePaths;
import com.uu.gsd.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import obfuse.NPStringFog;

final class FileDownloadCallback implements TIMValueCallBack {
	private ChatDetailFragment fragment;
	private TIMFileElem fileElem;

	FileDownloadCallback(ChatDetailFragment fragment, TIMFileElem elem) {
		this.fragment = fragment;
		fileElem = elem;
	}

	@Override
	public final void onSuccess(Object r) {
		// The SDK delivers the file contents as a byte array; any other result type throws
		// ClassCastException here.
		byte[] buff = (byte[]) r;
		try {
			File root = new File(StoragePaths.fileDir);
			if (!root.exists()) {
				root.mkdirs();
			}
			// The path is a plain concatenation, so fileDir must end with a separator for the file
			// to land inside the directory created above.
			String path = StoragePaths.fileDir + fileElem.getUuid();
			FileOutputStream fos = new FileOutputStream(path);
			fos.write(buff);
			fos.close();
			LogUtil.d(fragment.tag, NPStringFog.decode("") + path + NPStringFog.decode("") + buff.length );
			// Reached only after the write succeeds, so a failed write leaves the list unchanged.
			fragment.loadMessages();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return;
	}

	@Override
	public final void onError(int code, String msg) {
		LogUtil.e(fragment.tag, NPStringFog.decode("") + code + NPStringFog.decode("") + msg );
	}
}
