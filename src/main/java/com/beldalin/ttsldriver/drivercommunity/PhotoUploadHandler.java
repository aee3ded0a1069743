/*
 * Main-thread handler that tracks photo upload results for PublishDynamicActivity. what=1 records
 * a success and marks the matching DyPhBean with ret 1; what=0 dismisses the dialog and marks it
 * with ret 0; what=2 calls photoCallBack directly.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.os.Handler;
import android.os.Message;

import com.beldalin.ttsldriver.bean.DyPhBean;

class PhotoUploadHandler extends Handler {
    final PublishDynamicActivity activity;

    PhotoUploadHandler(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            String msgStr = msg.getData().getString(
                    "photoPath");
            // Entries are appended as "id,url;", so two successes give "a,u1;b,u2;" in buffer.
            activity.buffer.append(msg.getData().getString("photoInfo") + ";");
            activity.photoUpList.add(msgStr);
            for (DyPhBean bean : activity.list) {
                // Only the first bean with the same path is updated; the loop stops there.
                if (msgStr.equals(bean.getPhotoPath())) {
                    bean.setRet(1);
                    activity.adapter
                            .notifyDataSetChanged();
                    break;
                }
            }

        } else if (msg.what == 0) {
            activity.dialog.dismiss();
            String msgStr = msg.getData().getString(
                    "photoPath");
            for (DyPhBean bean : activity.list) {
                if (msgStr
                        .equals(bean.getPhotoPath())) {
                    bean.setRet(0);
                    activity.adapter
                            .notifyDataSetChanged();
                    break;
                }
            }
        } else if (msg.what == 2) {

            activity.photoCallBack();
        }
        // Only what=1 adds to photoUpList, so after any failure the count stays below
        // mSelectPhotoNum and this check does not fire.
        if (msg.what != 2) {
            // every selected photo has been uploaded
            if (activity.photoUpList.size() == activity.mSelectPhotoNum) {
                activity.photoCallBack();
            }
        }
    }
}
