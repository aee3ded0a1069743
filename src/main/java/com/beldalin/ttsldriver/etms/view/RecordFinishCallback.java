/*
 * Callback that receives the file path of the finished audio recording.
 */
package com.beldalin.ttsldriver.etms.view;

/**
 * 录音按钮松开、录音结束时的回调
 */
public interface RecordFinishCallback {

    void onRecordFinished(String filePath);
}
