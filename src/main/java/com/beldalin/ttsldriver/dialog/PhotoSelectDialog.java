package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.beldalin.ttsldriver.R;

/**
 * 证件照片的 拍照 / 相册 / 取消 选择框；调用方自己记住正在选择的照片类型
 */
public class PhotoSelectDialog {
    private Activity activity;
    private Dialog dialog;
    private OnCameraListener2 cameraListener;
    private OnAlbumListener2 albumListener;
    private OnCancelListener2 cancelListener;

    public PhotoSelectDialog(Activity activity) {
        this.activity = activity;
    }

    public void setCameraListener(OnCameraListener2 cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setAlbumListener(OnAlbumListener2 albumListener) {
        this.albumListener = albumListener;
    }

    public void setCancelListener(OnCancelListener2 cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * @param type 要选择的照片类型（由调用方在结果回调里使用）
     */
    public void showPhotoSelect(int type) {
        View v = activity.getLayoutInflater().inflate(R.layout.dialog_take_photo, null);
        dialog = new Dialog(activity, R.style.photoSelectDialog);
        dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
                if (cameraListener != null) {
                    cameraListener.onChosen();
                }
            }
        });
        v.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
                if (albumListener != null) {
                    albumListener.onChosen();
                }
            }
        });
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
                if (cancelListener != null) {
                    cancelListener.onChosen();
                }
            }
        });
        dialog.show();
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
