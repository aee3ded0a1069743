/*
 * Handles the encrypted goods query reply for SetWaitingActivty. With s equal to 1 it either shows
 * the no-goods panel with the route text, or loads the da array into matchedGoodsList, starts the
 * swinging icon, shows the first card and calls updateGoodsStatus; tv_cancel becomes visible in
 * both cases. With s equal to 2 the auth field goes to AuthDialogHelper. A network failure closes
 * the screen, opening MainActivity first when fromWhere is fromStart, while a bad reply only shows
 * a toast and keeps the screen open.
 */
package com.beldalin.ttsldriver.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.e6.hdcdes.DesUtil;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.GoodsBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 货源查询回调
 * 
 * 处理货源查询请求的响应结果
 * 成功时显示货源卡片或提示无货源，失败时显示错误信息
 */
class WaitingQueryCallback extends AjaxCallBack {

    /** 所属的Activity */
    final SetWaitingActivty activity;
    
    /** 加载等待对话框 */
    final Dialog dialog;
    
    /** 起始地-目的地文本（用于提示） */
    final String fromToText;

    /**
     * 构造函数
     * 
     * @param activity Activity实例
     * @param dialog 加载等待对话框
     * @param fromToText 起始地-目的地文本
     */
    WaitingQueryCallback(SetWaitingActivty activity, Dialog dialog, String fromToText) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.fromToText = fromToText;
    }

    /**
     * 请求成功回调
     * 
     * @param t 响应结果（通常是字符串）
     */
    @Override
    public void onSuccess(Object t) {
        // 处理响应数据
        handleResponse((String) t);
    }

    /**
     * 请求失败回调
     * 
     * @param t 异常对象
     * @param strMsg 错误消息
     */
    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        // 安全地隐藏对话框
        AppHelper.dismissSafely(dialog);
        // 显示服务器错误提示
        ToastUtils.show(R.string.server_error);

        // 根据来源跳转页面
        if ("fromStart".equals(activity.fromWhere)) {
            // 从启动页进入：跳转到主页面
            activity.startActivity(new Intent(activity.mContext, MainActivity.class));
        }
        // finish runs on every network failure, whatever fromWhere holds.
        activity.finish();
    }

    /**
     * 处理响应结果
     * 
     * 解析服务器返回的JSON数据，根据状态码执行相应逻辑
     * 状态码说明：
     * - 1: 查询成功
     *   - count < 1: 无货源，显示无货源提示
     *   - count >= 1: 有货源，显示货源卡片
     * - 2: 需要认证，显示认证弹窗
     * 
     * @param response 响应字符串
     */
    public void handleResponse(String response) {
        // The reply is passed through DesUtil.decrypt before parsing, unlike NotifyWaitingCallback
        // and WaitingSaveCallback, which parse plain JSON.
        super.onSuccess(response);
        try {
            // 解析JSON响应（需要解密后解析）
            JSONObject json = JSON.parseObject(DesUtil.decrypt(response));
            // A decrypted reply that parses to null becomes a JSONException so it ends in the
            // opt_failed toast like malformed text.
            if (json == null) {
                throw new JSONException("empty response");
            }

            // 状态码为1：查询成功
            if (json.getIntValue("s") == 1) {
                // 货源数量小于1：无合适货源
                if (json.getInteger("count") < 1) {
                    // 显示无货源提示
                    activity.ll_nogoods.setVisibility(View.VISIBLE);
                    // 设置文字为起始地-目的地
                    activity.tv_fromto.setText(fromToText);
                } else {
                    // 有货源：解析货源列表
                    activity.matchedGoodsList = JSON.parseArray(json.getString("da"), GoodsBean.class);
                    // isYYY is set true only on this branch, where goods were loaded, and before
                    // the first card is shown.
                    activity.isYYY = true;

                    // 创建摇晃动画（左右摇摆效果）
                    RotateAnimation animation = new RotateAnimation(-30, 30, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    // Swings between -30 and 30 degrees about the view's centre, 200 ms per sweep,
                    // reversing without end until the animation is cleared.
                    animation.setDuration(200);
                    animation.setRepeatMode(RotateAnimation.REVERSE);
                    animation.setRepeatCount(RotateAnimation.INFINITE);
                    activity.iv_yaoyiyao.startAnimation(animation);

                    // 显示货源卡片区域
                    activity.ll_goods_card.setVisibility(View.VISIBLE);
                    // 从第一个货源开始显示
                    activity.position = 0;
                    // Resetting position to 0 first keeps the activity's stored index in step with
                    // the card being shown.
                    activity.showCard(activity.position, false);

                    // 更新货源状态
                    activity.updateGoodsStatus();
                }

                // 显示取消按钮
                activity.tv_cancel.setVisibility(View.VISIBLE);
            }
            // 状态码为2：需要认证
            else if (json.getIntValue("s") == 2) {
                // 显示认证弹窗
                AuthDialogHelper.handleAuthStatus(activity.mContext, json.getString("auth"));
            }
        } catch (JSONException e) {
            // Only JSON errors are caught here; the finally block closes the loading dialog after
            // every handled reply.
            e.printStackTrace();
            // 显示操作失败提示
            ToastUtils.show(R.string.opt_failed);
        } finally {
            // 确保加载对话框关闭
            AppHelper.dismissSafely(dialog);
        }
    }

}
