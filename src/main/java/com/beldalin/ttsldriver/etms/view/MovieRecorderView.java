/*
 * LinearLayout that shows a camera preview on a SurfaceView and records MP4 video from the camera
 * and microphone into a temporary file under the base path. The video size, time limit and camera
 * flag come from styled attributes. startRecord creates the file and opens the camera when
 * cameraEnabled is false. It then starts MediaRecorder and schedules a RecordTimerTask every
 * second. stopRecord stops recording, then releases the recorder and then the camera.
 */
package com.beldalin.ttsldriver.etms.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.StyleableAttrs;
import com.beldalin.ttsldriver.etms.common.PathUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public class MovieRecorderView extends LinearLayout
        implements MediaRecorder.OnErrorListener {
    private MediaRecorder mediaRecorder;
    private Timer timer;
    private File videoFile = null;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private int videoWidth, videoHeight;
    /**
     * Recording limit in seconds, also used as the progress bar maximum; it defaults to 10.
     */
    int maxSeconds;
    /**
     * Reset to 0 by startRecord and returned by getTimeCount.
     */
    int recordedSeconds;
    boolean cameraEnabled;
    RecordCallback recordCallback;
    ProgressBar progressBar;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attribute indices 0 to 3 map to cameraEnabled, maxSeconds, videoWidth and videoHeight,
        // read below with their defaults; a.recycle() at the end returns the array.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.MovieRecorderView, defStyle, 0);
        this.videoWidth = a.getInteger(2, 320); // 默认320
        this.videoHeight = a.getInteger(3, 240); // 默认240
        this.cameraEnabled = a.getBoolean(0, true); // 默认true
        this.maxSeconds = a.getInteger(1, 10); // 默认10秒

        LayoutInflater.from(context).inflate(R.layout.movie_recorder_view, this);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setMax(maxSeconds);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new RecorderSurfaceCallback(this));
        // SURFACE_TYPE_PUSH_BUFFERS is the setting older Android versions need for a camera
        // preview; newer versions ignore it.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        a.recycle();
    }

    /**
     * Always starts from scratch: any camera already held is released first. If Camera.open fails,
     * camera stays null, the preview steps are skipped and the method returns normally.
     */
    final void openCamera() throws IOException {
        if (camera != null) {
            releaseCamera();
        }

        try {
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }

        if (camera != null) {
            setCameraOrientation();
            // Rotates the preview 90 degrees for portrait display; setOrientationHint(90) in
            // startRecording does the same for the recorded file.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            // Unlocking lets MediaRecorder.setCamera take the camera; releaseCamera locks it again
            // before releasing it.
            camera.unlock();
        }
    }

    private void setCameraOrientation() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.set("orientation", "portrait");
            camera.setParameters(parameters);
        }
    }

    /**
     * Stops the preview, re-locks the camera after the unlock in openCamera, then releases it.
     * Nulling camera makes repeated calls do nothing.
     */
    final void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    /**
     * Creates the folder if needed and a uniquely named recording*.mp4 inside it. On failure
     * videoFile is null, which startRecording turns into an IOException.
     */
    private void createVideoFile() {
        File folder = new File(PathUtil.getBasePath() + "ETMSDriver/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try {
            videoFile = File.createTempFile("recording", ".mp4", folder);
        } catch (IOException e) {
            e.printStackTrace();
            videoFile = null;
        }
    }

    /**
     * MediaRecorder requires this order: sources, then output format, then encoders and size, then
     * output file, prepare and start. The camera is attached only when one is open. Any failure at
     * start releases the recorder and is rethrown as an IOException.
     */
    private void startRecording() throws IOException {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        if (camera != null)
            mediaRecorder.setCamera(camera);
        mediaRecorder.setOnErrorListener(this);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);// 视频源
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 录音源为麦克风
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);// 视频输出格式
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC_ELD);// 音频格式
        mediaRecorder.setVideoSize(videoWidth, videoHeight);// 设置分辨率：
        // 512 * 1024 = 524288 bits per second.
        mediaRecorder.setVideoEncodingBitRate(512 * 1024);// 编码比特率
        mediaRecorder.setOrientationHint(90);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);// 视频录制格式
        // This check comes after configuration, so a missing file still releases the new recorder
        // before throwing.
        if (videoFile == null) {
            releaseRecorder();
            throw new IOException("Video file could not be created");
        }
        mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
        mediaRecorder.prepare();
        try {
            mediaRecorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releaseRecorder();
            throw new IOException(e);
        } catch (RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            throw new IOException(e);
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            throw new IOException(e);
        }
    }

    /**
     * An IOException from opening or starting is printed, and the method returns without starting
     * the timer. The timer fires immediately and then every 1000 ms.
     */
    public void startRecord(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
        createVideoFile();
        try {
            if (!cameraEnabled) {
                openCamera();
            }
            startRecording();
            recordedSeconds = 0;
            timer = new Timer();
            timer.schedule(new RecordTimerTask(this), 0, 1000);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera is released last, after the recorder that was using it has been stopped and
     * released.
     */
    public void stopRecord() {
        stopRecording();
        releaseRecorder();
        releaseCamera();
    }

    /**
     * Resets the progress bar and cancels the timer, then detaches the listener and preview and
     * stops the recorder. Errors from stop are printed and ignored. The recorder is not released
     * here.
     */
    public void stopRecording() {
        progressBar.setProgress(0);
        if (timer != null) {
            timer.cancel();
        }
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                mediaRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mediaRecorder is set to null even if release throws, so later calls find no recorder.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            try {
                mediaRecorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mediaRecorder = null;
    }


    public int getTimeCount() {
        return recordedSeconds;
    }

    /**
     * Null if file creation failed or no recording has been started yet.
     */
    public File getmVecordFile() {
        return videoFile;
    }

    /**
     * Resets only the recorder passed in and prints any exception; mediaRecorder and the timer are
     * left unchanged.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        try {
            if (mr != null) {
                mr.reset();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
