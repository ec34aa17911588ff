/*
 * Hosts a video view backed by ExoPlayer inside a FrameLayout. The constructor inflates the
 * layout, looks up the loading spinner, cover view, aspect-ratio container and surface, and wires
 * up a media controller plus touch and key listeners. The host Activity forwards its lifecycle
 * calls, which create or release a PlayerEngine depending on API level. Releasing keeps the
 * position in resumePosition, and pausePlayback also records wasPlaying, so the next preparePlayer
 * seeks back and can resume. Engine callbacks drive the spinner, cover, aspect ratio and
 * controller, and setPlayUrl must come before preparePlayback or no engine is built.
 */
package com.uu.gsd.sdk.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.util.Util;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.exoplayer.control.ControllerCallback;
import com.uu.gsd.sdk.exoplayer.control.KeyCompatibleMediaController;
import com.uu.gsd.sdk.exoplayer.control.VideoControllerView;
import com.uu.gsd.sdk.exoplayer.engine.PlayerEngine;

import obfuse.NPStringFog;

public class GsdVideoPlayer extends FrameLayout implements SurfaceHolder.Callback,
    AudioCapabilitiesReceiver.Listener, PlayerEngine.StateListener, PlayerEngine.ReadyListener,
    PlayerEngine.PlaybackListener, ControllerCallback {

  /**
   * Receives orientation requests from toggleOrientation (1 on the first call, then alternating 2
   * and 1) and onPlayToggle, which is true when the controller is shown and false when a touch
   * hides it.
   */
  public interface OnPlayerEventListener {
    public void onPlayerEvent(int event);
    public void onPlayToggle(boolean isPlay);
  }

  private ImageView loadingView;
  private View coverView;
  /**
   * Set when a new engine is built or after an error, so the next preparePlayer calls stopPlayer,
   * which builds the renderers and prepares the engine.
   */
  private boolean needsPrepare;

  private PlayerEngine player;
  VideoControllerView controller;
  private AudioCapabilitiesReceiver audioCapsReceiver;

  private Context context;
  private AspectRatioFrameLayout aspectRatioLayout;
  private SurfaceView surfaceView;

  private Uri videoUri;
  /**
   * Playback position in ms, saved by releasePlayer and applied with seekTo when the next engine
   * is built; resetWithIntent sets it back to 0.
   */
  private long resumePosition;
  /**
   * Whether the engine had playWhenReady set when it was last released; preparePlayer only tells
   * the engine to play when this is true, so with its initial false a newly built engine is not
   * started here.
   */
  private boolean wasPlaying = false;
  private boolean landscape;
  /**
   * Keeps the end-of-playback event to at most one report per view, even if the video ends several
   * times.
   */
  private boolean reported;
  OnPlayerEventListener playerEventListener;

  public GsdVideoPlayer(Context context) {
    this(context, null);
  }

  public GsdVideoPlayer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GsdVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // The context is cast to Activity here and in several methods, so the view needs an Activity
    // context; the keep-screen-on flag added next is cleared in onDestroy.
    this.context = context;
    ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    setFocusable(true);
    LayoutInflater inflaterService = (LayoutInflater) context
        .getSystemService(NPStringFog.decode(""));
    View inflaterView = inflaterService.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), this, true);

    controller = new KeyCompatibleMediaController(context);
    controller.setAnchorView(this);

    audioCapsReceiver = new AudioCapabilitiesReceiver(context, this);
    // Stays registered until onDestroy; capability changes rebuild the engine through
    // onAudioCapabilitiesChanged.
    audioCapsReceiver.register();


    loadingView = (ImageView) inflaterView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
    coverView = inflaterView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
    aspectRatioLayout = (AspectRatioFrameLayout) inflaterView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
    surfaceView = (SurfaceView) inflaterView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
    // The surface callbacks attach the surface to an existing engine, or detach it before the
    // surface goes away.
    surfaceView.getHolder().addCallback(this);

    setOnTouchListener(new TouchListener(this));
    setOnKeyListener(new KeyListener(this));
  }

  /**
   * releasePlayer saves the position first, so resumePosition is zeroed only afterwards; the next
   * preparePlayback then starts from the beginning, and the intent is handed to the host Activity.
   */
  public final void resetWithIntent(Intent intent) {
    releasePlayer();
    resumePosition = 0L;
    ((Activity)context).setIntent(intent);
  }

  /**
   * On API 24 and above, playback is prepared in onStart and paused in onStop; on API 23 and
   * below, the same work happens in onResume and onPause.
   */
  public final void onStart() {
    if (Util.SDK_INT > 23) {
      preparePlayback();
    }
  }

  public final void onResume() {
    // On API 24 and above, this still prepares when onStart left no engine, such as when
    // preparePlayback returned without building one.
    if (Util.SDK_INT <= 23 || player == null) {
      preparePlayback();
    }
  }

  public final void onPause() {
    if (Util.SDK_INT <= 23) {
      pausePlayback();
    }
  }

  public final void onStop() {
    if (Util.SDK_INT > 23) {
      pausePlayback();
    }
  }

  public final void onDestroy() {
    audioCapsReceiver.unregister();
    releasePlayer();
    ((Activity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  /**
   * Does nothing until setPlayUrl has set a URI. With no engine on API 23 and above, a local file
   * URI needs a permission; if it is not granted, the Activity is asked for it with request code 0
   * and no engine is built, otherwise preparePlayer(true) builds one. With an engine already
   * present, this only unmutes it.
   */
  public final void preparePlayback() {
    if (videoUri == null) {
      return;
    }

    if (player == null) {
      boolean includesSdCard = false;
      if (Util.SDK_INT >= 23 && Util.isLocalFileUri(videoUri)) {
        includesSdCard = context.checkSelfPermission(NPStringFog.decode(""))
            != PackageManager.PERMISSION_GRANTED;
      }

      if (includesSdCard) {
        ((Activity)context).requestPermissions(new String[]{NPStringFog.decode("")}, 0);
      } else {
        preparePlayer(true);
      }
    } else {
      player.setMuted(false);
    }
  }

  /**
   * Records whether the engine was set to play, releases it (which saves the position) and shows
   * the cover view until onVideoSize hides it again.
   */
  public final void pausePlayback() {
    if (player == null) {
      return;
    }

    wasPlaying = player.isPlaying();
    releasePlayer();
    coverView.setVisibility(View.VISIBLE);
  }

  /**
   * Builds an engine when none exists: it registers this view for callbacks, seeks to
   * resumePosition and hands the control adapter to the controller. needsPrepare then triggers
   * stopPlayer, which builds the renderers and prepares ExoPlayer. The surface is attached on
   * every call, but playWhenReady is applied only when wasPlaying is true.
   */
  private void preparePlayer(boolean playWhenReady) {
    if (player == null) {
      player = new PlayerEngine(
          new PlayerEngine.MediaSourceFactory(context, Util.getUserAgent(context, NPStringFog.decode("")), videoUri));
      player.addEventListener(this);
      player.setStateListener(this);
      player.setReadyListener(this);

      player.getControl().setControllerCallback(this);
      player.seekTo(resumePosition);
      needsPrepare = true;
      controller.setMediaPlayer(player.getControl());
      controller.setEnabled(true);
    }
    if (needsPrepare) {
      player.stopPlayer();
      needsPrepare = false;
    }
    // Attached on every call, because the surface may have been created before this engine
    // existed.
    player.setSurface(surfaceView.getHolder().getSurface());
    if (!wasPlaying) {
      return;
    }
    player.setPlayWhenReady(playWhenReady);
    controller.syncPlayState();
  }

  /**
   * The position is read before release so that the next engine can seek back to it.
   */
  private void releasePlayer() {
    if (player != null) {
      resumePosition = player.getCurrentPosition();
      player.release();
      player = null;
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (player != null) {
      player.setSurface(holder.getSurface());
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  /**
   * clearSurface sends its message blocking, so the renderer has dropped the surface before the
   * holder destroys it.
   */
  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    if (player != null) {
      player.clearSurface();
    }
  }

  /**
   * Rebuilds the engine so the audio renderer is built with the new capabilities, while keeping
   * the mute state and whether it was playing. wasPlaying is assigned here because preparePlayer
   * only applies playWhenReady when it is true.
   */
  @Override
  public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
    if (player == null) {
      return;
    }
    boolean backgrounded = player.isMuted();
    boolean playWhenReady = wasPlaying = player.isPlaying();
    releasePlayer();
    preparePlayer(playWhenReady);
    player.setMuted(backgrounded);
  }

  final void onPlaybackEnded() {
    if (playerEventListener != null) {
      playerEventListener.onPlayToggle(true);
    }
    controller.show(0);
  }

  @Override
  public final void onStateChanged(int state) {
    if (state == ExoPlayer.STATE_ENDED) {
      onPlaybackEnded();
    }
    switch (state) {
      case ExoPlayer.STATE_BUFFERING:
        if (loadingView != null) {
          loadingView.setVisibility(View.VISIBLE);
          ((AnimationDrawable)loadingView.getDrawable()).start();
        }
        break;
      case ExoPlayer.STATE_ENDED:
        player.seekTo(0);
        player.setPlayWhenReady(false);
        if (!reported) {
          GsdSdkHelper.reportCustomEvent(196, null);
          reported = true;
        }
        hideLoading();
        break;
      case ExoPlayer.STATE_IDLE:
        break;
      case ExoPlayer.STATE_PREPARING:
        break;

      case ExoPlayer.STATE_READY:
        hideLoading();
        break;
    }
  }

  @Override
  public final void onError() {
    needsPrepare = true;
    onPlaybackEnded();
  }

  @Override
  public final void onVideoSize(int width, int height, float pixelWidthHeightRatio) {
    coverView.setVisibility(View.GONE);
    aspectRatioLayout.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
  }

  @Override
  public final void toggleOrientation() {
    if (playerEventListener != null) {
      if (landscape) {
        playerEventListener.onPlayerEvent(2);
      } else {
        playerEventListener.onPlayerEvent(1);
      }

      landscape = !landscape;
    }
  }

  public void setPlayUrl(String playUrl) {
    videoUri = Uri.parse(playUrl);
  }

  /**
   * Must only be called while an engine exists, since it reaches the engine's control adapter
   * directly.
   */
  public final void suspend() {
    player.getControl().pausePlayer();
    controller.updatePausePlay();
  }

  /**
   * Prepares or unmutes playback, then shows the controller and reports onPlayToggle(true) through
   * onPlaybackEnded.
   */
  public final void restart() {
    preparePlayback();
    onPlaybackEnded();
  }

  /**
   * Same as pausePlayback: it saves the state, releases the engine and shows the cover.
   */
  public final void refreshPlayback() {
    pausePlayback();
  }

  public void setOnHandlePlayerEvent(OnPlayerEventListener playerEvent) {
    playerEventListener = playerEvent;
  }

  private void hideLoading() {
    if (loadingView != null) {
      loadingView.setVisibility(View.GONE);
      ((AnimationDrawable)loadingView.getDrawable()).stop();
    }
  }

  public void setOrientationIconVisible(int visible) {
    if (this.controller != null) {
      this.controller.setOrientationIconVisible(visible);
    }
  }
}
