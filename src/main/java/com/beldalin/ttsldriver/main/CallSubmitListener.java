/*
 * Handles confirmation of a call prompt for one goods entry. It closes the prompt, reports the
 * call through AppHelper with the goods id, type and phone, and dials the number. Three seconds
 * later it shows an evaluation dialog for the same goods. The activity, dialog, goods and phone
 * are fixed at construction and shared with the delayed runnable and with the callbacks that
 * receive this listener.
 */
package com.beldalin.ttsldriver.main;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.GoodsBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.supplyhall.EvaluationView;
import com.beldalin.ttsldriver.util.AppHelper;

/**
 * 拨打电话提交监听器
 * 
 * 处理拨打电话弹窗的提交逻辑
 * 包括：上报拨打记录、拨打电话、显示评价弹窗
 */
class CallSubmitListener implements SubmitCallback {

    /** 所属的Activity */
    final SetWaitingActivty activity;
    
    /** 拨打电话确认弹窗 */
    final MessageDialog dialog;
    
    /** 当前货源信息 */
    final GoodsBean goods;
    
    /** 电话号码 */
    final String phone;

    /**
     * 构造函数
     * 
     * @param activity Activity实例
     * @param dialog 拨打电话确认弹窗
     * @param goods 当前货源信息
     * @param phone 电话号码
     */
    CallSubmitListener(SetWaitingActivty activity, MessageDialog dialog, GoodsBean goods,
            String phone) {
        super();
        // All four fields are final, so the delayed runnable and the callbacks read the same
        // values given here.
        this.activity = activity;
        this.dialog = dialog;
        this.goods = goods;
        this.phone = phone;
    }

    /**
     * 提交按钮点击回调
     * 
     * 执行流程：
     * 1. 关闭确认弹窗
     * 2. 上报拨打记录
     * 3. 拨打电话
     * 4. 等待3秒后显示评价弹窗
     */
    @Override
    public void onSubmitClick() {
        // 第1步：关闭确认弹窗
        dialog.dismiss();
        
        // 第2步：上报拨打记录
        // 参数说明：
        // - goods.getRqid(): 货源ID
        // - goods.getTp(): 货源类型
        // - activity.mContext: 上下文
        // - "1": 来源标记
        // - phone: 电话号码
        // - callback: 完成回调
        AppHelper.postActivation(goods.getRqid(), goods.getTp(), activity.mContext, "1", phone,
                new CallCompleteCallback(this));

        // 第3步：拨打电话
        Intent it = new Intent();
        // ACTION_CALL places the call at once without the dialer's confirmation and needs the
        // CALL_PHONE permission, or startActivity throws a SecurityException; the report above is
        // already sent by then.
        it.setAction(Intent.ACTION_CALL);
        it.setData(Uri.parse("tel:" + phone));
        activity.mContext.startActivity(it);
        
        // 第4步：等待3秒后显示评价弹窗
        new Handler().postDelayed(new Runnable() {
            // Runs about 3000 ms after the click on the looper of the thread that created the
            // Handler, so the evaluation dialog is built only then.
            @Override
            public void run() {
                // 创建评价弹窗
                Dialog evaluationDialog = new Dialog(activity.mContext, R.style.dialog);

                // 创建评价视图
                // 参数说明：
                // - goods.getTp(): 货源类型
                // - goods.getRqid(): 货源ID
                // - activity.mContext: 上下文
                EvaluationView evaluationView = new EvaluationView(goods.getTp(), goods.getRqid(),
                        activity.mContext);
                View evaluationV = evaluationView.createView();

                // 将评价视图设置为弹窗内容
                evaluationDialog.setContentView(evaluationV);
                // With both flags off, neither the back key nor a tap outside closes the dialog.
                evaluationDialog.setCancelable(false);
                evaluationDialog.setCanceledOnTouchOutside(false);
        
                // 设置评价弹窗宽度为屏幕宽度的4/5
                final FrameLayout frameLayout = (FrameLayout) evaluationV
                        .findViewById(R.id.fl_evaluation);
                // Multiplying before dividing keeps integer precision, e.g. a 1080 px screen gives
                // 1080 * 4 = 4320, then 4320 / 5 = 864 px wide.
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(AppHelper
                        .getScreenWidth(activity.mContext) * 4 / 5, FrameLayout.LayoutParams.WRAP_CONTENT));

                // 设置评价弹窗监听器
                // 监听评价弹窗的关闭和电话标记变化
                evaluationView.setListener(new EvaluationDialogListener(CallSubmitListener.this, evaluationDialog));

                // 显示评价弹窗
                if (evaluationDialog != null && !evaluationDialog.isShowing()) {
                    evaluationDialog.show();
                }
            }
        }, 3000);
    }

}
