/*
 * Closes the share dialog and shares to WeChat, passing 1 as the third argument, with a new
 * ShareBean copied from the activity's shareBean.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;
import android.view.View;

import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.util.ShareUtil;

class ShareToTimelineClickListener implements View.OnClickListener {
    final MyBillDetailActivity activity;
    final Dialog dialog;

    ShareToTimelineClickListener(MyBillDetailActivity myBillDetailActivity, Dialog dialog) {
        this.activity = myBillDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // Only the title, content, web URL and image URL are copied, so the bean handed to
        // ShareUtil is separate from the activity's bean.
        ShareBean bean = new ShareBean();
        bean.setTitle(this.activity.shareBean.getTitle());
        bean.setContent(this.activity.shareBean.getContent());
        bean.setWebUrl(this.activity.shareBean.getWebUrl());
        bean.setImgUrl(this.activity.shareBean.getImgUrl());
        ShareUtil.shareToWeChat(this.activity.context, bean, 1);
    }
}
