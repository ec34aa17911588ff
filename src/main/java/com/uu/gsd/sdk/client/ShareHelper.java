/*
 * Shares to QQ or WeChat through PubSky. Each public method captures the activity screen, falling
 * back to a bundled drawable when HashUtil.screenshot gives null, and shrinks that bitmap with
 * compressImage to a JPEG of at most 32000 bytes. It then fills a PubSky message from strings in
 * the Bundle and sends it with a callback that wraps the listener. When the JPEG is missing or
 * still too large, nothing is sent and the listener gets onShareError with a localized string
 * instead. The two WeChat methods build the same message and differ only in msgShareType and
 * callback class.
 */
package com.uu.gsd.sdk.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.pubsky.android.PubSky;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.listener.GsdShareResultListener;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;

import obfuse.NPStringFog;

public class ShareHelper {

    private static final String TAG = "";

    /**
     * Encodes at JPEG quality 100 first, and only when that exceeds MAX re-encodes once at a
     * quality scaled by MAX/size. The result can therefore still exceed MAX, so callers must check
     * its length; a null bitmap yields null.
     */
    private static byte[] compressImage(Bitmap bMap, float MAX) {
        if (bMap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        float size = baos.toByteArray().length;
        LogUtil.d(TAG, NPStringFog.decode("") + size);
        if (size > MAX) {
            // The ratio is truncated: 64000 bytes against MAX 32000 gives 50, while 4000000 bytes
            // gives 0.8, which truncates to 0 and falls back to 80.
            int quality = (int) (MAX / size * 100);
            if (quality <= 0 || quality >= 100) {
                quality = 80;
            }
            // Clears the first encoding so the returned bytes hold only the second pass.
            baos.reset();
            bMap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        LogUtil.d(TAG, NPStringFog.decode("") + baos.toByteArray().length);
        return baos.toByteArray();
    }

    public static void shareToQq(GsdShareResultListener listener, Activity activity, Bundle data) {
        PubSky.QQShareMessage msg = new PubSky.QQShareMessage();
        msg.shareTo = 0;
        msg.msgType = 1;
        msg.msgAppName = activity.getResources().getString(
                activity.getResources().getIdentifier(NPStringFog.decode(""), "", activity.getPackageName()));
        msg.msgTargetUrl = data.getString(NPStringFog.decode(""));
        msg.msgSummary = data.getString(NPStringFog.decode(""));
        msg.msgTitle = data.getString(NPStringFog.decode(""));

        Bitmap bmpScreencap = HashUtil.screenshot(activity);
        // The screenshot is preferred; the drawable looked up by name is decoded only when the
        // screenshot is null.
        Bitmap input = bmpScreencap == null ? BitmapFactory.decodeResource(activity.getResources(), MR.getIdByDrawableName(activity, NPStringFog.decode(""))) : bmpScreencap;
        msg.msgImage = compressImage(input, 32000.0f);
        // Sends only if the image is at most 32000 bytes; a larger or null result goes to the
        // error branch.
        if (msg.msgImage != null && !(msg.msgImage.length > 32000.0f)) {
            PubSky.sendQQShareMessage(activity, msg, new QqShareCallback(listener));
        } else {
            listener.onShareError(MR.getStringByName(activity, NPStringFog.decode("")));
        }
    }

    // 分享给微信好友
    public static void shareToWechatSession(GsdShareResultListener listener, Activity activity, Bundle data) {
        // Unlike shareToQq, a null Bundle is reported as an error before any screenshot is taken.
        if (data == null) {
            listener.onShareError(MR.getStringByName(activity, NPStringFog.decode("")));
            return;
        }

        Bitmap bmpScreencap = HashUtil.screenshot(activity);
        Bitmap input = bmpScreencap == null ? BitmapFactory.decodeResource(activity.getResources(), MR.getIdByDrawableName(activity, NPStringFog.decode(""))) : bmpScreencap;

        PubSky.WeixinMessage msg = new PubSky.WeixinMessage();
        msg.msgTitle = data.getString(NPStringFog.decode(""));
        msg.fieldText = data.getString(NPStringFog.decode(""));
        msg.msgDescription = data.getString(NPStringFog.decode(""));
        msg.webUrl = data.getString(NPStringFog.decode(""));
        msg.msgType = 3;
        // msgShareType 2 here, versus 1 in shareToWechatTimeline, is the only message field that
        // differs between the two WeChat methods.
        msg.msgShareType = 2;

        msg.image = compressImage(input, 32000.0f);
        if (msg.image != null && !(msg.image.length > 32000.0f)) {
            PubSky.sendWeixinMessage(activity, msg, new WechatSessionShareCallback(listener));
        } else {
            listener.onShareError(MR.getStringByName(activity, NPStringFog.decode("")));
        }
    }

    // 分享到微信
    public static void shareToWechatTimeline(GsdShareResultListener listener, Activity activity, Bundle data) {
        if (data == null) {
            listener.onShareError(MR.getStringByName(activity, NPStringFog.decode("")));
            return;
        }
        Bitmap bmpScreencap = HashUtil.screenshot(activity);
        Bitmap input = bmpScreencap == null ? BitmapFactory.decodeResource(activity.getResources(), MR.getIdByDrawableName(activity, NPStringFog.decode(""))) : bmpScreencap;
        PubSky.WeixinMessage msg = new PubSky.WeixinMessage();
        msg.msgTitle = data.getString(NPStringFog.decode(""));
        msg.fieldText = data.getString(NPStringFog.decode(""));
        msg.msgDescription = data.getString(NPStringFog.decode(""));
        msg.webUrl = data.getString(NPStringFog.decode(""));
        msg.msgShareType = 1;
        msg.msgType = 3;
        msg.image = compressImage(input, 32000.0f);
        if (msg.image != null && !(msg.image.length > 32000.0f)) {
            PubSky.sendWeixinMessage(activity, msg, new WechatTimelineShareCallback(listener));
        } else {
            listener.onShareError(MR.getStringByName(activity, NPStringFog.decode("")));
        }
    }

}
