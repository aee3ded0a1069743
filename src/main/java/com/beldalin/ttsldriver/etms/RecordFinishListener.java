package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.content.Intent;

import com.beldalin.ttsldriver.etms.view.RecordFinishCallback;

/** When finished recording, returns the recorded file path as the activity result. */
class RecordFinishListener implements RecordFinishCallback {
    final RecordingActivity activity;

    RecordFinishListener(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordFinished(String filePath) {
        if (!"".equals(activity.recordButton.getFilePath())) {
            Intent re = new Intent();
            re.putExtra("filepath", activity.recordButton.getFilePath());
            activity.setResult(Activity.RESULT_OK, re);
            activity.finish();
        }
    }

}
