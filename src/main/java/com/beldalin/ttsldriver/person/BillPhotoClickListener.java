/*
 * Retries the upload of one bill photo when its status text is tapped.
 */
package com.beldalin.ttsldriver.person;

import android.view.View;
import android.widget.TextView;

import com.beldalin.ttsldriver.bean.FileBean;
import com.beldalin.ttsldriver.util.StringUtils;

class BillPhotoClickListener implements View.OnClickListener {

    final TextView statusView;
    final FileBean fileBean;
    final MyBillDetailActivity billDetailActivity;

    BillPhotoClickListener(MyBillDetailActivity c, TextView view, FileBean bean) {
        this.billDetailActivity = c;
        this.statusView = view;
        this.fileBean = bean;
    }

    @Override
    public void onClick(View v) {
        // The status text is cleared and made unclickable first, so a second tap cannot start
        // another upload while this one runs.
        statusView.setText("");
        statusView.setClickable(false);
        // A photo with no photo id has never been uploaded, so the file goes through
        // PhotoUploadTask; a photo that already has an id goes straight to uploadPhoto.
        if (StringUtils.isEmptyOrNull(fileBean.getPhotoId())) {// 未上传成功过的图片
            new PhotoUploadTask(billDetailActivity, billDetailActivity.context,
                    fileBean).execute();
        } else {// 已成功上传过了，直接获取照片Id重新上传
            billDetailActivity.uploadPhoto(fileBean);
        }
    }
}
