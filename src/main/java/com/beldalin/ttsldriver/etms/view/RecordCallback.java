/*
 * No-argument callback; RecordTimerTask calls it after stopping recording at the time limit.
 */
package com.beldalin.ttsldriver.etms.view;

/**
 * 录像到达最长时间、录制结束时的回调
 */
public interface RecordCallback {

    void onFinish();
}
