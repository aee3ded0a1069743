/*
 * Handles the reply to a document upload on the details screen. On success it shows a toast. If
 * the returned "status" differs from the activity's invoiceStatus, it updates the label,
 * broadcasts "REFRESH_INVOICE_HISTORY" and stores the new status. Whatever the outcome, the
 * activity's uploading flag is cleared and the dialog closed.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class InvoiceUploadCallback extends AjaxCallBack {
    final InvoiceDetailsActivity activity;
    final Dialog dialog;

    InvoiceUploadCallback(InvoiceDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object o) {
        handleUploadResponse((String) o);
    }

    public void handleUploadResponse(String o) {
        try {
            JSONObject object = JSON.parseObject(o);
            if ("1".equals(object.getString("s"))) {
                ToastUtils.show("图片上传成功");
                String status = object.getString("status");
                // The comparison means an unchanged status sends no broadcast. For example, stored
                // "2" with reply "1" sets "待审核", broadcasts and stores "1", and a second "1" reply
                // then does nothing more.
                if (!activity.invoiceStatus.equals(status)) {
                    // Values other than "1" to "4" leave the label as it is but are still
                    // broadcast and stored.
                    switch (status) {
                        case "1":
                            activity.statusView.setText("待审核");
                            break;
                        case "2":
                            activity.statusView.setText("审核不通过");
                            break;
                        case "3":
                            activity.statusView.setText("待开票");
                            break;
                        case "4":
                            activity.statusView.setText("已发出");
                            break;
                    }

                    activity.sendBroadcast(new Intent("REFRESH_INVOICE_HISTORY"));
                    // Stored after the broadcast so the next reply is compared against the new
                    // value.
                    activity.invoiceStatus = status;
                }
            } else if ("2".equals(object.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.activity, object.getString("auth"));
            } else {
                ToastUtils.show(object.getString("m"));
            }
        } catch (Exception e) {
            // Errors are only logged, and the finally block still resets the flag and the dialog.
            e.printStackTrace();
        } finally {
            // In finally so the uploading flag is reset even when parsing throws.
            activity.setUploading(false);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // A network failure also clears the uploading flag before the dialog is closed and the
        // toast shown.
        activity.setUploading(false);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.show(R.string.server_error);
    }
}
