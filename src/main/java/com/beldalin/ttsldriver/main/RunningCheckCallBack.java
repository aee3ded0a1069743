/*
 * Handles the server reply to the running-task check started by StartTransportClickListener,
 * dismissing the loading dialog on success, failure and parse errors. When s is 1 and da.runing is
 * 1, a dialog asks the driver to finish the open task, and its confirm goes to
 * CompleteTaskCallback. Any other runing value opens a confirm-start dialog whose confirm goes to
 * SubmitTransportCallback. When s is not 1, the server's m message, if present, is shown as a
 * toast.
 */
package com.beldalin.ttsldriver.main;

import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

import com.beldalin.ttsldriver.etms.dialog.CommonDialog;
import com.beldalin.ttsldriver.etms.util.JsonHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

class RunningCheckCallBack extends AjaxCallBack<Object> {

    final StartTransportClickListener owner;

    RunningCheckCallBack(StartTransportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleResponse((String) paramObject);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        owner.adapter.owner.progressDialog.dismiss();
    }

    public void handleResponse(String result) {
        LogUtils.printOut("runing-->", result);
        try {
            JSONObject obj = new JSONObject(result);
            // s is read as a string, so both a numeric 1 and the text "1" pass.
            if(obj.has("s") && obj.getString("s").equals("1")) {
                owner.adapter.owner.progressDialog.dismiss();
                if(obj.has("da")) {
                    obj = obj.getJSONObject("da");
                    // If da or runing is absent, no dialog follows; the loading dialog is already
                    // gone.
                    if(obj.has("runing")) {
                        if(JsonHelper.getInt(obj, "runing", 0) == 1) {
                            CommonDialog dialog = new CommonDialog(owner.adapter.activity,
                                    "提示", "您还有任务车没有完成，请完成后再开始运输新的任务！", "去完成运单", "取消");
                            dialog.show();
                            dialog.setSubmitCallback(new CompleteTaskCallback(this));
                            // Both cancel callbacks do nothing.
                            dialog.setCancelCallback(new TaskDialogNoOpCallback(this));
                        } else {
                            CommonDialog dialog = new CommonDialog(owner.adapter.activity, "去运输",
                                    "确定开始运输？", "确定", "取消");
                            dialog.show();
                            dialog.setSubmitCallback(new SubmitTransportCallback(this));
                            dialog.setCancelCallback(new RunningDialogNoOpCallback(this));
                        }
                    }
                }
            } else {
                owner.adapter.owner.progressDialog.dismiss();
                if(obj.has("m")) {
                    ToastUtils.show(obj.getString("m"), Toast.LENGTH_LONG);
                }
            }
        } catch (Exception e) {
            // Any parse error is logged under the fragment's tag and nothing else is shown.
            owner.adapter.owner.progressDialog.dismiss();
            LogUtils.logError(owner.adapter.owner.tag, e.getMessage());
        }
    }
}
