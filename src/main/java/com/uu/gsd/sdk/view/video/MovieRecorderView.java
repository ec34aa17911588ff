/*
 * Records a short video from a shared static Camera into a temp file while a SurfaceView shows the
 * preview. camera is assigned outside this class, and PreviewCallback starts the preview once the
 * surface exists. startRecording creates the output file and calls prepareRecorder, which unlocks
 * the camera and configures a MediaRecorder. A Timer then ticks every updateInterval ms and
 * reports progress until it passes maxProgress, when recording stops and the RecordListener is
 * called. stopRecording and releaseRecorder tear down the recorder and relock the camera, while
 * releaseCamera frees the camera itself.
 */
package com.uu.gsd.sdk.view.video;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import obfuse.NPStringFog;

/**
 *  录制短视频的View
 */
public class MovieRecorderView extends LinearLayout implements MediaRecorder.OnErrorListener {

    private static final String TAG = "";
    private MediaRecorder recorder;// 录制视频的类
    private SurfaceView preview;// 显示视频的控件
    private SurfaceHolder holder;
    /** 静态的Camera对象 */
    public static Camera camera;
    /** 计时器 */
    private Timer timer;
    /** 更新进度的时间间隔(毫秒) */
    private int updateInterval = 50;
    /** 录制结束后，视频文件 */
    private File outputFile = null;
    /** 进度条最多显示 */
    int maxProgress;
    /** 进度值 */
    int progress;
    /** 录制时间(秒) */
   private int maxSeconds = 10;
    /**
     * Changes only the tick period. maxProgress was computed in the constructor from the old
     * value, so calling this afterwards changes the total time: with an interval of 100, the 200
     * ticks take 20 s.
     */
    public void setmUpdateProgressPerTime(int updateProgressPerTime) {
        this.updateInterval = updateProgressPerTime;
    }

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), this);

        preview = (SurfaceView) MR.getViewByIdName(context,this, NPStringFog.decode(""));
        // maxProgress counts timer ticks: 10 s × 1000 / 50 ms = 200 ticks.
        maxProgress = maxSeconds * 1000 / updateInterval;
        this.holder = preview.getHolder();

        holder.addCallback(new PreviewCallback());
        // Needed for camera preview surfaces on old Android versions; the platform ignores it from
        // API 11 on.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 1.将camera与MediaRecord绑定 2.设置MediaRecord录制的音频和视频的格式
     */
    private boolean prepareRecorder() {
        recorder = new MediaRecorder();
        if (camera == null) {
            ToastUtil.ToastShort(getContext(), NPStringFog.decode(""));
            return false;
        }
        // Order matters: MediaRecorder needs the camera unlocked and attached first, and the
        // sources set before setProfile, output file and preview display.
        camera.unlock();// 解锁，让MediaRecorder使用
        recorder.setCamera(camera);// 将录音机和Camera绑定，让MediaRecorder可以操作Camera打开预览、录制视频

        // 设置音频和视频的来源
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // QUALITY_HIGH takes the best profile of the first back-facing camera and sets the format,
        // encoders, frame size and bit rates in one call.
        CamcorderProfile cp = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        recorder.setProfile(cp);
        // Only writes a rotation hint into the file for playback; the frames themselves are not
        // rotated.
        recorder.setOrientationHint(90);
        recorder.setOutputFile(outputFile.getAbsolutePath());
        recorder.setPreviewDisplay(holder.getSurface());
        // If prepare fails, the recorder is released and the camera relocked, and the false result
        // tells startRecording not to call start.
        try {
            recorder.prepare();
            return true;
        } catch (IllegalStateException e) {
            Log.d(TAG, new StringBuilder(NPStringFog.decode("")).append(e.getMessage()).toString());
            releaseRecorder();
        } catch (IOException e) {
            Log.d(TAG, new StringBuilder(NPStringFog.decode("")).append(e.getMessage()).toString());
            releaseRecorder();
        }
        return false;
    }

    /**
     * reset then release frees the native recorder, and nulling it makes repeat calls do nothing.
     * camera.lock() takes the camera back from MediaRecorder so this process can use it again.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            camera.lock();
        }
    }

    /**
     * Clears the preview callback and stops the preview before release; being static, it can run
     * without a view instance.
     */
    public static void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public final void startRecording(final RecordListener finish) {
       this.finishListener = finish;
        // Output directory under external storage, created if it is absent.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + NPStringFog.decode(""));
        if (!file.exists())
            file.mkdirs();
        try {
            // The empty suffix gives a unique name with no extension. If creation throws,
            // outputFile keeps its previous value.
            outputFile = File.createTempFile(NPStringFog.decode(""), "", file);
            Log.i(TAG, outputFile.getAbsolutePath());
        } catch (IOException ex) {
        }
        try {
            if (prepareRecorder()) {
                recorder.start();
                progress = 0;
                // The Timer fires first at once and then every updateInterval ms on its own
                // background thread, so the progress and finish callbacks arrive off the UI
                // thread.
                timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                       // Reports the value, then increments it, so ticks report 0, 1, 2 and so on.
                       // After 200 is reported with a maximum of 200, progress becomes 201,
                       // recording stops and finishListener fires.
                       progressCallback.onProgress(progress++);
                        if (progress > maxProgress) {
                            stopRecording();
                            finishListener.onFinished();
                        }
                    }
                }, 0, updateInterval);
            } else {
                releaseRecorder();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cancels the timer first so no further ticks fire. recorder.stop can throw when called in the
     * wrong state or too soon after start; errors are printed and releaseRecorder still runs.
     */
    public final void stopRecording() {
        if (timer != null) {
            timer.cancel();
        }
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        releaseRecorder();
    }

    /** Surface的回调函数 */
    final class PreviewCallback implements SurfaceHolder.Callback {

        @Override
        public final void surfaceCreated(SurfaceHolder holder) {
            Log.d(TAG, NPStringFog.decode(""));
            try {// 当SurfaceView创建时，开始预览
                // Binds the shared camera to this view's surface and starts the preview; an
                // IOException is only logged.
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                Log.d(TAG, new StringBuilder(NPStringFog.decode("")).append(e.getMessage()).toString());
            }
        }

        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
        }

    }

    /**
     * Set by startRecording and called from the timer thread after the automatic stop.
     */
    RecordListener finishListener;


    public interface RecordListener{
       void onFinished();
   }


    /** 进度条更新监听器 */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    public final int getProgress() {
        return progress;
    }

    public final int getMaxProgress() {
        return maxProgress;
    }

    public final int getUpdateInterval() {
        return updateInterval;
    }

    public final File getOutputFile() {
        return outputFile;
    }


   /**
    * Must be set before startRecording, because the first tick calls it at once.
    */
   ProgressListener progressCallback;
    public void setUpdateProgressListener(ProgressListener listener) {
        progressCallback = listener;
    }


    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Resets the recorder that reported the error back to its idle state; any exception from
        // reset is printed.
        try {
            if (mr != null)
                mr.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
