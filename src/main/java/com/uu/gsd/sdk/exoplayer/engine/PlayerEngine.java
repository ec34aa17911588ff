/*
 * Wraps an ExoPlayer with four renderer slots and turns its callbacks into PlaybackListener events
 * for the view. stopPlayer asks MediaSourceFactory to build video, audio and text renderers for
 * one URI, and that factory calls attachRenderers, which fills the empty slot, sends the surface
 * to the video renderer and prepares the player. An internal state of 1 (idle or released), 2
 * (building renderers) or 3 (renderers attached) overrides the player's own state in updateState.
 * Surface changes travel to the slot-0 renderer as player messages.
 */
package com.uu.gsd.sdk.exoplayer.engine;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.CodecCounters;
import com.google.android.exoplayer.DummyTrackRenderer;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.metadata.MetadataTrackRenderer;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.DebugTextViewHelper;
import com.uu.gsd.sdk.exoplayer.control.VideoControllerView;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerEngine implements ExoPlayer.Listener, MediaCodecAudioTrackRenderer.EventListener,
    MediaCodecVideoTrackRenderer.EventListener, ExtractorSampleSource.EventListener,
    MetadataTrackRenderer.MetadataRenderer, TextRenderer, DebugTextViewHelper.Provider {
  private final VideoControllerView.PlayerControl controlAdapter;
  private final ExoPlayer exoPlayer;
  private final MediaSourceFactory sourceFactory;
  /**
   * Internal renderer-building state (1, 2 or 3 as set by release, stopPlayer and
   * attachRenderers), not ExoPlayer's playback state.
   */
  private int state;
  /**
   * Last state sent to listeners; with playWhenReady below, it keeps updateState from sending
   * repeats.
   */
  private int lastState;
  private final Handler handler;
  /**
   * A copy-on-write list, so a listener can be added while callbacks are being dispatched.
   */
  private final CopyOnWriteArrayList<PlaybackListener> listeners;

  private Format format;
  private BandwidthMeter bandwidthMeter;
  private CodecCounters codecCounters;
  /**
   * Last surface given by the view; it is resent to the renderer when attachRenderers runs.
   */
  private Surface surface;
  /**
   * The video renderer in slot 0; it is null until attachRenderers runs, and surface messages are
   * skipped until then.
   */
  private TrackRenderer primaryRenderer;
  private boolean muted;
  /**
   * Video track index saved by setMuted(true) and restored by setMuted(false).
   */
  private int savedTrack;
  private ReadyListener readyListener;
  private StateListener stateListener;
  private boolean playWhenReady;

  public final void onMetadata(Object o) {
    List list = (List)o;
    ReadyListener readyListener = this.readyListener;
    if (readyListener != null) {
      getSelectedTrack(3);
    }
  }

  public PlayerEngine(MediaSourceFactory factory) {
    this.sourceFactory = factory;
    // Four renderer slots, 1000 ms minimum buffer and 5000 ms minimum rebuffer.
    this.exoPlayer = ExoPlayer.Factory.newInstance(4, 1000, 5000);
    this.exoPlayer.addListener(this);
    this.controlAdapter = new VideoControllerView.PlayerControl(this.exoPlayer);
    // Bound to the calling thread's Looper; the bandwidth meter, sample source and renderers post
    // their callbacks to it.
    this.handler = new Handler();
    this.listeners = new CopyOnWriteArrayList<>();
    this.lastState = 1;
    this.state = 1;
    // Slot 2 holds the text renderer, so text tracks start disabled.
    this.exoPlayer.setSelectedTrack(2, -1);
  }

  public final VideoControllerView.PlayerControl getControl() {
    return this.controlAdapter;
  }

  public final void addEventListener(PlaybackListener listener) {
    this.listeners.add(listener);
  }

  public final void setStateListener(StateListener listener) {
    this.stateListener = listener;
  }

  public final void setReadyListener(ReadyListener listener) {
    this.readyListener = listener;
  }

  public final void setSurface(Surface surface2) {
    surface = surface2;
    sendRendererMessage(false);
  }

  /**
   * Unlike setSurface, this blocks until the playback thread has applied the null surface.
   */
  public final void clearSurface() {
    surface = null;
    sendRendererMessage(true);
  }

  private int getSelectedTrack(int type) {
    return exoPlayer.getSelectedTrack(type);
  }

  private void setTrack(int type, int track) {
    exoPlayer.setSelectedTrack(0, track);
  }

  public final boolean isMuted() {
    return muted;
  }

  /**
   * Repeated values are ignored. Muting saves the current video track index, disables video with
   * -1 and detaches the surface; unmuting only restores the saved index and leaves the surface as
   * it is.
   */
  public final void setMuted(boolean muted) {
    if (this.muted == muted) {
      return;
    }
    this.muted = muted;
    if (muted) {
      this.savedTrack = getSelectedTrack(0);
      setTrack(0, -1);
      clearSurface();
      return;
    }
    setTrack(0, this.savedTrack);
  }

  /**
   * A prepared player (state 3) is stopped first, then the format and renderer are cleared and
   * listeners see the preparing state. buildRenderers calls attachRenderers before returning, so
   * the state is 3 afterwards.
   */
  public final void stopPlayer() {
    if (state == 3) {
      exoPlayer.stop();
    }
    format = null;
    primaryRenderer = null;
    state = 2;
    updateState();
    sourceFactory.buildRenderers(this);
  }

  /**
   * Expects at least four entries; null slots get a DummyTrackRenderer so that each of the four
   * slots passed to prepare holds a renderer. Codec counters come from the video renderer, else
   * from the audio renderer, else are null. The surface is sent before prepare so the video
   * renderer has it from the start.
   */
  final void attachRenderers(TrackRenderer[] trackRenderers, BandwidthMeter bandwidthMeter) {
    for (int i = 0; i < 4; i++) {
      if (trackRenderers[i] == null) {
        trackRenderers[i] = new DummyTrackRenderer();
      }
    }
    primaryRenderer = trackRenderers[0];
    CodecCounters codecCounters = primaryRenderer instanceof MediaCodecTrackRenderer ? ((MediaCodecTrackRenderer) primaryRenderer).codecCounters : trackRenderers[1] instanceof MediaCodecTrackRenderer ? ((MediaCodecTrackRenderer) trackRenderers[1]).codecCounters : null;
    this.codecCounters = codecCounters;
    this.bandwidthMeter = bandwidthMeter;
    sendRendererMessage(false);
    this.exoPlayer.prepare(trackRenderers);
    this.state = 3;
  }

  public final void setPlayWhenReady(boolean playWhenReady) {
    this.exoPlayer.setPlayWhenReady(playWhenReady);
  }

  public final void seekTo(long positionMs) {
    this.exoPlayer.seekTo(positionMs);
  }

  public final void release() {
    state = 1;
    surface = null;
    this.exoPlayer.release();
  }

  public final BandwidthMeter getBandwidthMeter() {
    return this.bandwidthMeter;
  }

  public final CodecCounters getCodecCounters() {
    return this.codecCounters;
  }

  public final long getCurrentPosition() {
    return this.exoPlayer.getCurrentPosition();
  }

  /**
   * Reports the play-when-ready flag, so it is also true while the player is buffering.
   */
  public final boolean isPlaying() {
    return this.exoPlayer.getPlayWhenReady();
  }

  final Handler getHandler() {
    return this.handler;
  }

  /**
   * The parameters are ignored; updateState reads the flag and state again from the player.
   */
  public final void onPlayerStateChanged(boolean z, int i) {
    updateState();
  }

  /**
   * Marks the engine as idle and notifies each listener, without going through updateState.
   */
  public final void onPlayerError(ExoPlaybackException error) {
    state = 1;
    Iterator it = this.listeners.iterator();
    while (it.hasNext()) {
      ((PlaybackListener) it.next()).onError();
    }
  }

  /**
   * The unapplied rotation is not passed on to listeners.
   */
  public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
      float pixelRatio) {
    Iterator it = this.listeners.iterator();
    while (it.hasNext()) {
      ((PlaybackListener) it.next()).onVideoSize(width, height, pixelRatio);
    }
  }

  public final void onCues(List list) {
    StateListener stateListener = this.stateListener;
    if (stateListener != null) {
      getSelectedTrack(2);
    }

  }

  /**
   * These audio, load, decoder and frame callbacks are accepted and ignored.
   */
  public final void onAudioTrackUnderrun(int sessionId, long paramLong1, long paramLong2) {

  }

  public final void onAudioTrackInitializationError(AudioTrack.InitializationException e) {

  }

  public final void onAudioTrackWriteError(AudioTrack.WriteException e) {

  }

  public final void onLoadError(int sourceId, IOException e) {

  }

  public final void onPlayWhenReadyCommitted() {

  }

  /**
   * Reports 2 while renderers are being built, and also when they are attached but ExoPlayer still
   * says idle (1); otherwise it reports ExoPlayer's own state. Listeners fire only when the state
   * or the playWhenReady flag differs from last time, so a flag change alone sends the same state
   * again.
   */
  private void updateState() {
    boolean playWhenReady = this.exoPlayer.getPlayWhenReady();
    int state = this.state == 2 ? 2 : this.exoPlayer.getPlaybackState();
    if (this.state == 3 && state == 1) {
      state = 2;
    }
    if (this.playWhenReady != playWhenReady || lastState != state) {
      for (PlaybackListener playbackListener : this.listeners) {
        playbackListener.onStateChanged(state);
      }
      this.playWhenReady = playWhenReady;
      lastState = state;
    }
  }

  /**
   * Skipped before attachRenderers, which resends the surface. The blocking form waits for the
   * playback thread to apply it.
   */
  private void sendRendererMessage(boolean blocking) {
    if (this.primaryRenderer == null) {
      return;
    }
    if (blocking) {
      this.exoPlayer.blockingSendMessage(this.primaryRenderer, 1, this.surface);
    } else {
      this.exoPlayer.sendMessage(this.primaryRenderer, 1, this.surface);
    }
  }

  public final void onDroppedFrames(int count, long elapsed) {

  }

  public final void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException error) {

  }

  public final void onCryptoError(MediaCodec.CryptoException e) {

  }

  public final void onDecoderInitialized(String decoderName, long initializedTimestampMs,
      long initializationDurationMs) {

  }

  public final void onDrawnToSurface(Surface surface) {

  }

  public final Format getFormat() {
    return this.format;
  }

  public interface PlaybackListener {

    void onStateChanged(int state);

    void onVideoSize(int width, int height, float pixelWidthHeightRatio);

    void onError();
  }


  public static class MediaSourceFactory {
    private final Context context;
    private final String userAgent;
    private final Uri uri;

    /**
     * Builds a single extractor source shared by the video, audio and text renderers, with a
     * 65536-byte allocator and a 16777216-byte buffer (256 of those blocks), and callbacks on the
     * engine's handler. The audio renderer reads the current audio capabilities here, so a rebuild
     * picks up changes. The video renderer uses 5000 ms of allowed joining time and reports
     * dropped frames in batches of 50.
     */
    public void buildRenderers(PlayerEngine playerEngine) {
      DefaultAllocator defaultAllocator = new DefaultAllocator(65536);
      Handler handler = playerEngine.getHandler();
      DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter(handler, null);
      DefaultUriDataSource defaultUriDataSource = new DefaultUriDataSource(context, defaultBandwidthMeter, userAgent);
      ExtractorSampleSource extractorSampleSource =
          new ExtractorSampleSource(uri, defaultUriDataSource, defaultAllocator, 16777216, handler,
              playerEngine, 0);
      MediaCodecVideoTrackRenderer mediaCodecVideoTrackRenderer =
          new MediaCodecVideoTrackRenderer(context, extractorSampleSource, MediaCodecSelector.DEFAULT, 1, 5000, handler,
              playerEngine, 50);
      MediaCodecAudioTrackRenderer mediaCodecAudioTrackRenderer =
          new MediaCodecAudioTrackRenderer(extractorSampleSource, MediaCodecSelector.DEFAULT, null, true, handler,
              playerEngine, AudioCapabilities.getCapabilities(context), 3);
      TextTrackRenderer textTrackRenderer =
          new TextTrackRenderer(extractorSampleSource, playerEngine, handler.getLooper());
      // the fourth slot stays empty and is filled with a dummy renderer
      playerEngine.attachRenderers(
          new TrackRenderer[]{mediaCodecVideoTrackRenderer, mediaCodecAudioTrackRenderer, textTrackRenderer,
              null},
          defaultBandwidthMeter);
    }

    public MediaSourceFactory(Context context, String userAgent, Uri uri) {
      this.context = context;
      this.userAgent = userAgent;
      this.uri = uri;
    }
  }

  public interface ReadyListener {
  }

  public interface StateListener {
  }
}
