/*
 * Timer tick that counts recorded seconds on a MovieRecorderView and stops recording when the
 * count reaches maxSeconds.
 */
package com.beldalin.ttsldriver.etms.view;

import java.util.TimerTask;

/**
 * 录像计时：每秒加一并更新进度条，到达最长时间时停止录像并回调
 */
class RecordTimerTask extends TimerTask {
    final MovieRecorderView view;

    RecordTimerTask(MovieRecorderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.recordedSeconds++;
        view.progressBar.setProgress(view.recordedSeconds);
        // Using >= means a maxSeconds of zero or below still stops recording. With maxSeconds 10,
        // the tick that raises the count to 10 stops it.
        if (view.recordedSeconds >= view.maxSeconds) {
            view.stopRecord();
            if (view.recordCallback != null) {
                view.recordCallback.onFinish();
            }
        }
    }
}
