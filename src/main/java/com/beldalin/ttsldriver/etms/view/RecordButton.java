/*
 * Records microphone audio to an AMR narrowband file while the button is held. A down touch builds
 * a MediaRecorder writing to a newly named .amr file in an ETMSDriver folder under the base path;
 * an up or cancel touch stops and releases it and hands the path to the callback if one is set.
 * The recorder field is non-null only while recording, so a release with no running recording does
 * nothing.
 */
package com.beldalin.ttsldriver.etms.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.beldalin.ttsldriver.etms.common.PathUtil;

import java.io.File;

/**
 * 按住录音、松开结束的按钮；结束时把录音文件路径交给 RecordFinishCallback
 */
public class RecordButton extends Button {
    private MediaRecorder recorder;
    private String filePath = "";
    private RecordFinishCallback finishCallback;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordFinishCallback(RecordFinishCallback callback) {
        this.finishCallback = callback;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            startRecording();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopRecording();
        }
        // Always consuming the touch keeps later events such as the release coming here; super is
        // never called, so the base click handling does not run.
        return true;
    }

    private void startRecording() {
        File folder = new File(PathUtil.getBasePath() + "ETMSDriver/");
        // Missing folders are created; if that fails, prepare or start throws and the catch below
        // releases the recorder.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String path = folder.getPath() + File.separator + PathUtil.createFileName() + ".amr";
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            // The path is kept only after start succeeds, so a failed start leaves the previous
            // path and no recorder.
            filePath = path;
            setText("松开 结束");
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
        }
    }

    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            // stop throws a RuntimeException when nothing valid was recorded, as on a very short
            // press; the partial file is then deleted, the path cleared and no callback fires.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            setText("按住 录音");
            new File(filePath).delete();
            filePath = "";
            return;
        }
        // The recorder is released before the callback runs, so the file is closed when its path
        // is handed on.
        releaseRecorder();
        setText("按住 录音");
        if (finishCallback != null) {
            finishCallback.onRecordFinished(filePath);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
