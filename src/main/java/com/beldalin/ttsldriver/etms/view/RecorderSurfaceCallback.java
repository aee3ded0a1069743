/*
 * Ties the camera to the life of the preview surface. It opens the MovieRecorderView's camera when
 * the surface is created, only if cameraEnabled is set, and releases it when the surface is
 * destroyed.
 */
package com.beldalin.ttsldriver.etms.view;

import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 录像预览界面创建时打开摄像头，销毁时释放
 */
class RecorderSurfaceCallback implements SurfaceHolder.Callback {
    final MovieRecorderView view;

    RecorderSurfaceCallback(MovieRecorderView view) {
        this.view = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (view.cameraEnabled) {
            try {
                view.openCamera();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        view.releaseCamera();
    }
}
