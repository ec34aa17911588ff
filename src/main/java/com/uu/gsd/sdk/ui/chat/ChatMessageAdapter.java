/*
 * List adapter for a chat. Each row is built fresh from a ChatMessageItem, aligned right for the
 * user's own messages and left for the friend's, with a name line and a view chosen by the message
 * element's type. Rows for failed sends get a tap target that hands the item to the resend
 * listener. Sound playback state lives on the adapter and in one static MediaPlayer, and
 * stopPlayback resets both. The context must be an Activity, because the constructor casts it.
 */
package com.uu.gsd.sdk.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.TIMElem;
import com.tencent.TIMFileElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.listener.GsdChooseResendListener;

import java.util.List;

import obfuse.NPStringFog;

/**
 * 聊天消息列表：文字、图片、语音、文件，发送失败的消息可重发
 */
public final class ChatMessageAdapter extends BaseAdapter {

	static final String TAG = ChatMessageAdapter.class.getSimpleName();

	/**
	 * The player is static, so all adapters share it; stopPlayback stops, releases and nulls it,
	 * so a new player is needed for the next clip.
	 */
	static MediaPlayer mediaPlayer;

	final Context context;
	final Activity activity;
	/**
	 * An untyped list whose elements getView casts to ChatMessageItem. The caller owns the list
	 * and must call notifyDataSetChanged after changing it.
	 */
	private List items;
	private String friendIconUrl;
	private String friendName;
	private String selfName;
	private GsdChooseResendListener resendListener;

	/**
	 * The playing view, the play flag and the animation are all reset by stopPlayback.
	 */
	ImageView playingView;
	boolean playing;
	AnimationDrawable animation;
	int playingDuration;

	public ChatMessageAdapter(Context context, List items) {
		this.context = context;
		this.activity = (Activity) context;
		this.items = items;
	}

	public final void setFriendIcon(String iconUrl, String name) {
		this.friendIconUrl = iconUrl;
		this.friendName = name;
	}

	public final void setSelfName(String name) {
		this.selfName = name;
	}

	public final void setResendListener(GsdChooseResendListener listener) {
		this.resendListener = listener;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// An out-of-range position returns null instead of throwing, unlike getView, which indexes
		// the list directly.
		if (position < 0 || position >= items.size()) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids shift when messages are inserted.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final ChatMessageItem item = (ChatMessageItem) items.get(position);
		// convertView is never reused: a new row and new child views are built on every call.
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setGravity(item.isSelf() ? Gravity.RIGHT : Gravity.LEFT);

		TextView nameView = new TextView(context);
		// The name comes from setSelfName or setFriendIcon; until those are called it is null, and
		// the TextView shows nothing.
		nameView.setText(item.isSelf() ? selfName : friendName);
		row.addView(nameView);

		TIMElem elem = item.getElem();
		// An element type other than these four adds nothing after the name line.
		switch (elem.getType()) {
			case Text: {
				TextView textView = new TextView(context);
				textView.setText(((TIMTextElem) elem).getText());
				row.addView(textView);
				break;
			}
			case Image: {
				final String path = ((TIMImageElem) elem).getPath();
				ImageView imageView = new ImageView(context);
				// The whole file is decoded on the calling thread; a null path or an undecodable
				// file gives a null bitmap and an empty image view.
				imageView.setImageBitmap(loadBitmap(path));
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap opens the original picture in DisplayOrgPicActivity, with the
						// local path passed as an extra.
						Intent intent = new Intent(context, DisplayOrgPicActivity.class);
						intent.putExtra(NPStringFog.decode(""), path);
						context.startActivity(intent);
					}
				});
				row.addView(imageView);
				break;
			}
			case Sound: {
				TIMSoundElem sound = (TIMSoundElem) elem;
				ImageView soundView = new ImageView(context);
				// SoundClickListener receives the adapter, the icon view, the sender side, the
				// element, the duration cast to int, and the row position.
				soundView.setOnClickListener(new SoundClickListener(this, soundView, item.isSelf(), sound,
						(int) sound.getDuration(), position));
				row.addView(soundView);
				TextView durationView = new TextView(context);
				// The label is the duration followed by a double-quote mark; for example, a
				// duration of 5 shows as 5".
				durationView.setText(sound.getDuration() + "\"");
				row.addView(durationView);
				break;
			}
			case File: {
				TextView fileView = new TextView(context);
				fileView.setText(((TIMFileElem) elem).getFileName());
				row.addView(fileView);
				break;
			}
		}

		// Only rows whose status is SendFail get the resend mark; the click handler captures this
		// item, so that exact message is resent.
		if (item.getStatus() == TIMMessageStatus.SendFail) {
			TextView resendView = new TextView(context);
			resendView.setText("!");
			resendView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If no listener has been set, tapping the mark does nothing.
					if (resendListener != null) {
						resendListener.resendMessage(item);
					}
				}
			});
			row.addView(resendView);
		}
		return row;
	}

	/**
	 * Resets playback: it releases the shared player, clears this adapter's flag, stops its
	 * animation and restores its playing view's idle drawable; isSelf is not read.
	 */
	static void stopPlayback(ChatMessageAdapter adapter, boolean isSelf) {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			// After release the player is set to null, because calling stop on a released
			// MediaPlayer throws IllegalStateException.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		adapter.playing = false;
		if (adapter.animation != null) {
			adapter.animation.stop();
		}
		if (adapter.playingView != null) {
			adapter.playingView.setImageResource(MR.getIdByDrawableName(adapter.context, NPStringFog.decode("")));
		}
	}

	/**
	 * Returns null for a null path; BitmapFactory.decodeFile also returns null when the file
	 * cannot be decoded.
	 */
	static Bitmap loadBitmap(String path) {
		if (path == null) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}
}
