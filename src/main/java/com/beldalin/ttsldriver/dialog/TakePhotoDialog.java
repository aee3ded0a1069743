/*
 * Bottom-sheet chooser offering camera, album and cancel. Callers set any of the three listeners,
 * then call show, which inflates the layout, pins a full-width dialog to the bottom of the screen
 * and wires the three buttons. Each button closes the dialog before calling its listener, and a
 * listener left null is skipped. Tapping outside closes the dialog without calling any listener.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.beldalin.ttsldriver.R;

/**
 * 底部弹出的 拍照 / 相册 / 取消 选择框
 */
public class TakePhotoDialog {
    private Activity activity;
    private Dialog dialog;
    private OnCameraListener cameraListener;
    private OnAlbumListener albumListener;
    private OnCancelListener cancelListener;

    public TakePhotoDialog(Activity activity) {
        this.activity = activity;
    }

    public void setCameraListener(OnCameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setAlbumListener(OnAlbumListener albumListener) {
        this.albumListener = albumListener;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Each call builds a new Dialog and replaces the reference, so dismiss only reaches the most
     * recently shown one.
     */
    public void show() {
        View v = activity.getLayoutInflater().inflate(R.layout.dialog_take_photo, null);
        // The photoDialog style is applied when the dialog is built; changing it later has no
        // effect on this instance.
        dialog = new Dialog(activity, R.style.photoDialog);
        dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Closing by an outside tap cancels the dialog without a click, so cancelListener is not
        // called on that path.
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        // Gravity and layout are set on the window so the sheet spans the full width at the bottom
        // rather than floating in the centre.
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing before the listener runs means a camera or album screen it opens starts
                // with the sheet already gone.
                dismiss();
                if (cameraListener != null) {
                    cameraListener.onChosen();
                }
            }
        });
        v.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (albumListener != null) {
                    albumListener.onChosen();
                }
            }
        });
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onChosen();
                }
            }
        });
        dialog.show();
    }

    /**
     * Does nothing if show was never called or the dialog is already closed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
