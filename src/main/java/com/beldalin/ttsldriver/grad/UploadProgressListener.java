/*
 * Converts the byte count written so far into a whole percentage of the task's contentLength and
 * publishes it through the task, so 512 of 2048 bytes gives 25.
 */
package com.beldalin.ttsldriver.grad;

import com.beldalin.ttsldriver.util.ProgressListener;

/**
 * 图片上传进度
 */
class UploadProgressListener implements ProgressListener {
    final PhotoUploadTask task;

    UploadProgressListener(PhotoUploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long count) {
        int progress = (int) (count * 1.0f / task.contentLength * 100);
        task.reportProgress(progress);
    }
}
