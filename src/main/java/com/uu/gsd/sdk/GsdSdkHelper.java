/*
 * Stateless static helpers for the community's pages: event and item reports that only write log
 * lines, intents sent and received through LocalBroadcastManager, a real-name gate, coloured link
 * spans, a one-column content query, popups, and bitmap utilities including a two-pass box blur.
 * Receivers are registered on GsdSdkPlatform's stored application context, so GsdSdkPlatform.init
 * must have run first.
 */
package com.uu.gsd.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.utils.LogUtil;

import java.io.Closeable;
import java.io.IOException;

import obfuse.NPStringFog;

/**
 * Helpers of the community: event reports, local broadcasts, spans, popups and bitmaps.
 */
public final class GsdSdkHelper {
	private static final String TAG = "";

	/** Reports a user action of the community (event id, optional value). */
	public static void reportCustomEvent(int eventId, String value) {
		// Only writes a log line through LogUtil; this method sends nothing anywhere else.
		LogUtil.i(TAG, NPStringFog.decode("") + eventId + NPStringFog.decode("") + value);
	}

	/** Reports a flow of items or points (item id, count, kind, reason). */
	public static void reportItemFlow(int itemId, int count, int type, int reason) {
		LogUtil.i(TAG, NPStringFog.decode("") + itemId + NPStringFog.decode("") + count
				+ NPStringFog.decode("") + type + NPStringFog.decode("") + reason);
	}

	private static void sendLocalBroadcast(Context context, Intent intent) {
		// Local broadcasts stay inside this process and reach only receivers registered with
		// LocalBroadcastManager.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public static void sendBroadcastWithFlag(Context context, boolean flag) {
		Intent intent = new Intent(NPStringFog.decode(""));
		intent.putExtra(NPStringFog.decode(""), flag);
		sendLocalBroadcast(context, intent);
	}

	public static void sendBroadcastWithFlagIfTrue(Context context, boolean flag) {
		Intent intent = new Intent(NPStringFog.decode(""));
		if (flag) {
			// The extra is put only when flag is true. When it is false the extra is absent, so
			// receivers must read it with a default.
			intent.putExtra(NPStringFog.decode(""), true);
		}
		sendLocalBroadcast(context, intent);
	}

	public static void sendBroadcastWithString(Context context, String value) {
		Intent intent = new Intent(NPStringFog.decode(""));
		intent.putExtra(NPStringFog.decode(""), value);
		sendLocalBroadcast(context, intent);
	}

	public static void sendBroadcastWithStringAlt(Context context, String value) {
		Intent intent = new Intent(NPStringFog.decode(""));
		intent.putExtra(NPStringFog.decode(""), value);
		sendLocalBroadcast(context, intent);
	}

	public static void sendBroadcastWithBundle(Context context, Bundle extras) {
		Intent intent = new Intent(NPStringFog.decode(""));
		// The bundle's entries are copied into the intent as its extras.
		intent.putExtras(extras);
		sendLocalBroadcast(context, intent);
	}

	public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// If GsdSdkPlatform.init has not run, the application context is null and this call fails.
		LocalBroadcastManager.getInstance(GsdSdkPlatform.getInstance().getApplicationContext())
				.registerReceiver(receiver, filter);
	}

	public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
		LocalBroadcastManager.getInstance(GsdSdkPlatform.getInstance().getApplicationContext())
				.unregisterReceiver(receiver);
	}

	/**
	 * Whether the player still has to give a real name: then the real-name page opens and the caller stops.
	 */
	public static boolean checkRealNameAuth(BaseFragmentActivity activity) {
		GsdUser user = SdkSession.getInstance().getUser();
		// A missing user counts as unverified, so with no session the real-name page opens as
		// well.
		if (user != null && user.realNameVerified) {
			return false;
		}
		// The opening is left to the activity. Only the main activity opens a page here; the base
		// method does nothing.
		activity.goToRealNameAuthFragment();
		return true;
	}

	public static boolean checkRealNameAuthFromFragment(BaseFragment fragment) {
		// The fragment must be attached to a BaseFragmentActivity, otherwise the cast or the later
		// call fails.
		return checkRealNameAuth((BaseFragmentActivity) fragment.getActivity());
	}

	/** The text in one colour, its part from linkStart on in the link colour and clickable. */
	public static SpannableString buildColoredSpan(String text, int textColor, int linkColor, int linkStart,
			ClickableSpan link) {
		SpannableString span = new SpannableString(text);
		// linkStart must lie between 0 and the text length. For example, "Read terms" with
		// linkStart 5 shows "Read " in textColor and "terms" as a link. The click only fires in a
		// TextView that has LinkMovementMethod set.
		span.setSpan(new ForegroundColorSpan(textColor), 0, linkStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(linkColor), linkStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(link, linkStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/** The first column of the first row a query of the uri finds, or null. */
	public static String queryFirstString(Context context, Uri uri, String selection, String[] selectionArgs) {
		// The default column name is a decoded constant.
		return queryFirstString(context, uri, NPStringFog.decode(""), selection, selectionArgs);
	}

	/** The column of the first row a query of the uri finds, or null. */
	public static String queryFirstString(Context context, Uri uri, String column, String selection,
			String[] selectionArgs) {
		// Only the one column is projected, so getString(0) reads it.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { column }, selection, selectionArgs,
				null);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty result gives null, and the cursor is closed on every path, including when
			// getString throws.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	public static void showPopup(PopupWindow popup, View parent) {
		// Centred on the window that holds parent, with no offset.
		popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public static void showPopupAtBottom(PopupWindow popup, View parent) {
		popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			// Close failures are logged and swallowed, so callers can use this in a finally block.
			closeable.close();
		} catch (IOException e) {
			LogUtil.e(TAG, NPStringFog.decode(""), e);
		}
	}

	/** A blurred copy of the bitmap: a box blur of the given radius, across and then down. */
	public static Bitmap blurBitmap(Bitmap source, int radius) {
		int w = source.getWidth();
		int h = source.getHeight();
		// Two int arrays of w*h are needed, so a 1000x1000 bitmap takes about 8 MB of pixel
		// memory.
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] across = new int[w * h];
		// The first pass blurs each row into across (pixels 1 apart, rows w apart). The second
		// blurs each column of across back into pixels (pixels w apart, columns 1 apart).
		boxBlur(pixels, across, w, h, 1, w, radius);
		boxBlur(across, pixels, h, w, w, 1, radius);
		// Returns a new ARGB_8888 bitmap and leaves the source unchanged.
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	/** Blurs lines of the given length, pixels step apart; lines start lineStep apart. */
	private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges, so edge pixels average fewer neighbours.
				// With radius 2, pixel 0 averages pixels 0 to 2 (n=3), while a middle pixel
				// averages five. radius must be 0 or more; a negative radius leaves n at 0, and
				// the division then throws.
				for (int j = Math.max(0, i - radius); j <= Math.min(length - 1, i + radius); j++) {
					int p = in[base + j * step];
					// The unsigned shift keeps alpha in the range 0 to 255, and each channel is
					// summed separately.
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				// Integer division truncates, so red values 10, 11 and 11 give 32/3 = 10.
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
			}
		}
	}
}
