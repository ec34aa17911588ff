/*
 * Keeps at most one Toast in the static gToast. Every builder first calls cleanToast(), which
 * cancels and drops the previous toast, and then stores a new Toast. The text comes from a string,
 * a string resource id, or a resource name looked up through MR.
 */
package com.uu.gsd.sdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;

public class ToastUtil
{
	public static Toast gToast;

	public static void newToastShort(String resName)
	{
		// The resource-name variants use the platform's application context and do nothing when it
		// is null.
		Context requestContext = GsdSdkPlatform.getInstance().getApplicationContext();
		if (requestContext == null)
			return;
		cleanToast();
		gToast = Toast.makeText(requestContext, MR.getStringByName(requestContext, resName), Toast.LENGTH_SHORT);
	}
	public static void newToastLong(String resName)
	{
		Context requestContext = GsdSdkPlatform.getInstance().getApplicationContext();
		if (requestContext == null)
			return;
		cleanToast();
		gToast = Toast.makeText(requestContext, MR.getStringByName(requestContext, resName), Toast.LENGTH_LONG);
	}
	public static void ToastShort(Context context,String msg)
	{
		if (context == null)
			return;
		cleanToast();
		gToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
	}
	public static void ToastShort(Context context, int resId)
	{
		if (context == null)
			return;
        // The id is resolved to text first and passed to the String overload, which does the
        // cleanup and creation.
        ToastShort(context.getApplicationContext(),context.getApplicationContext().getResources().getString(resId));
	}
	public static void ToastLong(Context context,String msg)
	{
		cleanToast();
		gToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
	}
	public static void ToastLong(Context context,int resId)
	{
        if (context == null)
            return;
        ToastLong(context.getApplicationContext(),context.getApplicationContext().getResources().getString(resId));
	}
	public static void cleanToast()
	{
		if (gToast != null)
		{
			gToast.cancel();
			gToast = null;
		}
	}
}
