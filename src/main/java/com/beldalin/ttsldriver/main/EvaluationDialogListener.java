/*
 * Receives the evaluation dialog's results for the card whose number was just called: dismiss
 * closes the dialog if it is showing, and setCallType redraws the phone tag icon and writes the
 * chosen type back into the goods list. It reaches the activity through the CallSubmitListener it
 * was built with.
 */
package com.beldalin.ttsldriver.main;

import android.app.Dialog;
import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.supplyhall.EvaluationCallback;

/**
 * 评价弹窗监听器
 * 
 * 处理评价弹窗的关闭和电话标记变化事件
 * 实现EvaluationCallback接口
 */
class EvaluationDialogListener implements EvaluationCallback {

    /** 拨打电话提交监听器 */
    final CallSubmitListener parent;
    
    /** 评价弹窗 */
    final Dialog dialog;

    /**
     * 构造函数
     * 
     * @param parent 拨打电话提交监听器
     * @param dialog 评价弹窗
     */
    EvaluationDialogListener(CallSubmitListener parent, Dialog dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    /**
     * 关闭弹窗回调
     * 
     * 关闭评价弹窗
     */
    @Override
    public void dismiss() {
        // The isShowing check makes a repeated dismiss call on an already closed dialog do
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 设置电话标记回调
     * 
     * 根据评价结果更新货源的电话标签
     * 更新界面显示和本地数据
     * 
     * @param type 电话标记类型（1-5）
     */
    @Override
    public void setCallType(int type) {
        // 隐藏电话标签图标
        parent.activity.iv_teltag.setVisibility(View.GONE);

        // Types 1 to 5 show the icon with the matching tel_ mipmap used by GoodsCardUpdater; any
        // other type leaves it hidden. Either way the entry at the index GoodsCardUpdater stored
        // in tv_call's tag gets the type as a decimal string, e.g. 3 becomes "3", which is the
        // form GoodsCardUpdater switches on.
        switch (type) {
            case 1:
                parent.activity.iv_teltag.setVisibility(View.VISIBLE);
                parent.activity.iv_teltag.setImageResource(R.mipmap.tel_tcl);
                break;
            case 2:
                parent.activity.iv_teltag.setVisibility(View.VISIBLE);
                parent.activity.iv_teltag.setImageResource(R.mipmap.tel_hyz);
                break;
            case 3:
                parent.activity.iv_teltag.setVisibility(View.VISIBLE);
                parent.activity.iv_teltag.setImageResource(R.mipmap.tel_wtc);
                break;
            case 4:
                parent.activity.iv_teltag.setVisibility(View.VISIBLE);
                parent.activity.iv_teltag.setImageResource(R.mipmap.tel_wjt);
                break;
            case 5:
                parent.activity.iv_teltag.setVisibility(View.VISIBLE);
                parent.activity.iv_teltag.setImageResource(R.mipmap.tel_wchy);
                break;
        }
        
        // 更新本地货源数据中的电话标记
        parent.activity.matchedGoodsList.get((Integer) parent.activity.tv_call.getTag())
                .setIsct(type + "");
    }

}
