/*
 * Video recording screen. The shoot button's touch events go to RecordTouchListener and the close
 * icon to VideoRecorderBackClickListener, while finishRecording returns the recorded file's path
 * to the caller. isActive tracks whether the activity may still deliver that result: saving
 * instance state clears it and stops recording, and onResume sets it again.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.view.MovieRecorderView;

/**
 * 视频录制
 */

public class VedioRecorderActivity extends Activity {

    MovieRecorderView recorderView;
    private Button shootButton;
    private ImageView closeButton;
    /**
     * activity是否在前台交互
     */
    private boolean isActive = true;

    /**
     * RecordHandler is given this activity, so its messages can act on it.
     */
    Handler handler = new RecordHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio_recorder);
        recorderView = (MovieRecorderView) this.findViewById(R.id.movieRecorderView);
        shootButton = (Button) this.findViewById(R.id.shoot_button);
        // 关闭录像
        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(new VideoRecorderBackClickListener(this));
        shootButton.setOnTouchListener(new RecordTouchListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Once state is being saved, a later finishRecording call does nothing, so the recording
        // is stopped here instead.
        isActive = false;
        recorderView.stopRecord();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 完成录制，返回数据
     */
    final void finishRecording() {
        if (isActive) {
            // The path stays empty when the view has no recording file, so the caller then
            // receives "" under "vediopath".
            String path = "";
            if (recorderView.getmVecordFile() != null) {
                path = recorderView.getmVecordFile().getAbsolutePath();
            }
            // The file path is read before stopRecord, and the result is set before finish so that
            // it reaches the caller.
            recorderView.stopRecord();
            Intent intent = new Intent();
            intent.putExtra("vediopath", path);
            setResult(RESULT_OK, intent);
            finish();
            Toast.makeText(this, "录制完成", Toast.LENGTH_LONG).show();
        }
    }


}
