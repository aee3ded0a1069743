/*
 * Handles the server reply to the save request of SetWaitingActivty. On s equal to 1 it shows the
 * server message m if present, stores jiehuo status 0, clears the need-jiehuo flag, then leaves
 * the screen the same way NotifyWaitingCallback does; s equal to 2 goes to AuthDialogHelper, and
 * other codes change nothing. The reply is parsed as plain JSON without decryption, and a network
 * failure keeps the screen open with a toast.
 */
package com.beldalin.ttsldriver.main;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 等候接单请求回调
 * 
 * 处理请求的响应结果
 * 成功时更新状态并关闭页面，失败时显示错误信息
 */
class WaitingSaveCallback extends AjaxCallBack {

    /** 所属的Activity */
    final SetWaitingActivty activity;

    /**
     * 构造函数
     * 
     * @param activity Activity实例
     */
    WaitingSaveCallback(SetWaitingActivty activity) {
        super();
        this.activity = activity;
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
        // The loading dialog is dismissed here because handleResponse and its finally block run
        // only for successful replies.
        super.onFailure(t, strMsg);
        // 隐藏加载对话框
        AppHelper.dismissSafely(activity.loadingDialog);
        // 显示服务器错误提示
        ToastUtils.show(R.string.server_error);
    }

    /**
     * 处理响应结果
     * 
     * 解析服务器返回的JSON数据，根据状态码执行相应逻辑
     * 状态码说明：
     * - 1: 成功，关闭页面并跳转
     * - 2: 需要认证，显示认证弹窗
     * - 其他: 不做处理
     * 
     * @param response 响应字符串
     */
    public void handleResponse(String response) {
        super.onSuccess(response);
        try {
            // 解析JSON响应
            JSONObject json = JSON.parseObject(response);
            // A null parse result, as from empty text, becomes a JSONException so it takes the
            // opt_failed path.
            if (json == null) {
                throw new JSONException("empty response");
            }

            // 状态码为1：成功
            if (json.getIntValue("s") == 1) {
                // 显示成功消息
                if (!TextUtils.isEmpty(json.getString("m"))) {
                    // A null or empty m skips the toast, so a silent success still closes the
                    // screen.
                    ToastUtils.show(json.getString("m"));
                }

                // 更新配置：接货状态、是否需要接货标记
                AppConfigStore.getInstance().setJiehuoStatus(0);
                // Success here stores status 0, whereas NotifyWaitingCallback stores 1;
                // BillCountdownNotifier also writes 0 when its countdown ends.
                AppConfigStore.getInstance().setNeedJieHuo(false);

                // 根据来源跳转页面
                if ("fromStart".equals(activity.fromWhere)) {
                    // 从启动页进入：跳转到主页面
                    activity.startActivity(new Intent(activity.mContext, MainActivity.class));
                    // Start-flow entry opens MainActivity before finishing; otherwise the screen
                    // slides out to the bottom with no enter animation.
                    activity.finish();
                } else {
                    // 否则：关闭当前页面，添加底部滑出动画
                    activity.finish();
                    activity.overridePendingTransition(0, R.anim.side_out_bottom);
                }
            }
            // 状态码为2：需要认证
            else if (json.getIntValue("s") == 2) {
                // 显示认证弹窗
                AuthDialogHelper.handleAuthStatus(activity.mContext, json.getString("auth"));
            }
            // 其他状态码：不做特殊处理
            else {
                int status = json.getIntValue("s");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // 显示操作失败提示
            ToastUtils.show(R.string.opt_failed);
        } finally {
            // 确保加载对话框关闭
            AppHelper.dismissSafely(activity.loadingDialog);
        }
    }

}
