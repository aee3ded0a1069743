/*
 * On click, only shows a submitted-for-review toast and closes CompleteInfoActivity; it sends no
 * request of its own.
 */
package com.beldalin.ttsldriver.person.pay;

import android.view.View;

import com.beldalin.ttsldriver.util.ToastUtils;

/**
 * 照片已逐张登记到运单，提交即结束补充
 */
class CommitClickListener implements View.OnClickListener {
    final CompleteInfoActivity activity;

    CommitClickListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.show("资料已提交，请等待审核");
        activity.finish();
    }
}
