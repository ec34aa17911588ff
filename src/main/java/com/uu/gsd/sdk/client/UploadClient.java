/*
 * Routes UploadTask objects to one of three UploadManager instances chosen by the task's file
 * type. The managers are created only in setAppId, so setAppId must run before upload, and calling
 * it again replaces all three. One instance, holding the application context, is shared.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;

import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.UploadTask;

import obfuse.NPStringFog;

public final class UploadClient
{
	private static final byte[] lock = new byte[0];
	private static UploadClient instance;

	/**
	 * The method is already synchronized, so the inner check and lock repeat work that this lock
	 * has done.
	 */
	public static synchronized UploadClient getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new UploadClient(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	private String			appId			= NPStringFog.decode("");
	private Context			context;

	private UploadManager	fileManager;

	private UploadManager	photoManager;

	private UploadManager	videoManager;

	private UploadClient(Context context)
	{
		this.context = context;
	}

	public final void setAppId(String appId)
	{
		this.appId = appId;
		this.fileManager = new UploadManager(this.context, this.appId, Const.FileType.File, NPStringFog.decode(""));
		this.photoManager = new UploadManager(this.context, this.appId, Const.FileType.Photo, NPStringFog.decode(""));
		this.videoManager = new UploadManager(this.context, this.appId, Const.FileType.Video, NPStringFog.decode(""));
	}

	public final boolean upload(UploadTask task)
	{
		if (task == null)
		{
			return false;
		}
		// Returns false for a null task or a file type with no matching case; otherwise the
		// manager's own result is returned.
		switch (task.getFileType())
		{
		case File:
			return fileManager.upload(task);
		case Photo:
			return photoManager.upload(task);
		case Video:
			return videoManager.upload(task);
		}
		return false;
	}
}
