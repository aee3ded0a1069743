/*
 * Starts work on one photo slot when tapped: clears and disables its label, then uploads the file
 * or reuses an earlier upload.
 */
package com.beldalin.ttsldriver.grad;

import android.view.View;
import android.widget.TextView;

import com.beldalin.ttsldriver.bean.FileBean;
import com.beldalin.ttsldriver.util.StringUtils;

/**
 * 上传照片初始化点击监听
 *
 */
class PhotoClickListener implements View.OnClickListener {

    final CompleteBillActivity activity;
    final TextView textView;
    final FileBean bean;

    PhotoClickListener(CompleteBillActivity activity, TextView textView, FileBean bean) {
        this.activity = activity;
        this.textView = textView;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        textView.setText("");
        textView.setClickable(false);
        // PhotoUploadTask sets the id only on a successful reply, so a null or empty id starts a
        // new upload; otherwise photoCallBack reuses the saved result.
        if (StringUtils.isEmptyOrNull(bean.getPhotoId())) {
            new PhotoUploadTask(activity, activity.context, bean).execute();
        } else {
            activity.photoCallBack(bean);
        }
    }
}
