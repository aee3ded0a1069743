/*
 * Turns bytes sent into a whole percent of the task's totalSize and passes it to
 * PhotoUploadTask.updateProgress. For example, 250 bytes of 1000 gives 25.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.util.ProgressListener;

class UploadProgressListener implements ProgressListener {
    final PhotoUploadTask task;

    UploadProgressListener(PhotoUploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long transferred) {
        task.updateProgress((int) ((transferred / (float) task.totalSize) * 100));
    }
}
