package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.view.RecordButton;

/**
 * 录音：按住按钮录音，松开后返回录音文件路径（filepath）
 */
public class RecordingActivity extends Activity {
    RecordButton recordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);
        ((TextView) findViewById(R.id.tv_title)).setText("录音");
        findViewById(R.id.lay_back).setOnClickListener(new BackClickListener(this));
        recordButton = (RecordButton) findViewById(R.id.record_button);
        recordButton.setText("按住 录音");
        recordButton.setRecordFinishCallback(new RecordFinishListener(this));
    }
}
