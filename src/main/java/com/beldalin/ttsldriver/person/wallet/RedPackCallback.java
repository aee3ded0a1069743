/*
 * Handles the reply to the RedPackCashOut request; the task owns this callback and its dialog. A
 * success code unpacks a nested JSON reply in Bg_RetMsg; when its "s" is "1" it stores msg in
 * RedEvnActivity.defaultText and posts a refresh event, and the activity finishes either way. A
 * rejected code toasts ErrMsg and clears the password through the activity's public clearPwd. A
 * network failure also clears the password but leaves the activity open.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.util.Log;

import com.beldalin.ttsldriver.bean.HdbErrorCode;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

import java.lang.reflect.Method;

class RedPackCallback extends AjaxCallBack<String> {
    final RedPackCashOutTask task;
    RedPackCallback(RedPackCashOutTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String t) {
        handleResponse(t);
    }

    public void handleResponse(String t) {
        try {
            JSONObject json = new JSONObject(t);
            if (json.has("RespCode")) {
                String respCode = json.getString("RespCode");
                // RespCode, ErrMsg and Bg_RetMsg are all read with getString, so a reply missing
                // any of them throws into the catch before any branch runs.
                String errMsg = json.getString("ErrMsg");
                String bgRetMsg = json.getString("Bg_RetMsg");
                // The dialog is closed here, so the finally check matters only for paths that
                // never reach this line.
                task.progressDialog.dismiss();
                if (HdbErrorCode.SUCCESS.val().equals(respCode)) {
                    JSONObject redInfo = new JSONObject(bgRetMsg);
                    // Bg_RetMsg must itself parse as a JSON object; any "s" other than "1" toasts
                    // its "m" or a default failure text.
                    if (redInfo.has("s") && "1".equals(redInfo.getString("s"))) {
                        String m = redInfo.optString("m", "提现申请提交成功,7天内到账");
                        RedEvnActivity.defaultText = redInfo.getString("msg");
                        EventBus.getDefault().post("hdc.red.pick.up.refresh");
                    } else {
                        ToastUtils.show(redInfo.optString("m", "提现申请提交失败"));
                    }
                    task.activity.finish();
                } else {
                    ToastUtils.show(errMsg);
                    Method methodG;
                    methodG = task.activity.getClass().getMethod("clearPwd");
                    methodG.invoke(task.activity);
                }
            } else if (json.has("s") && "2".equals(json.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(task.activity, "");
            } else {
                ToastUtils.show(json.getString("m"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("msg", String.valueOf(e.getMessage()));
        } finally {
            if (task.progressDialog.isShowing()) {
                task.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        Log.e("msg", strMsg);
        ToastUtils.show("网络异常，请稍后再试");
        task.progressDialog.dismiss();
        try {
            Method methodG;
            methodG = task.activity.getClass().getMethod("clearPwd");
            methodG.invoke(task.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
