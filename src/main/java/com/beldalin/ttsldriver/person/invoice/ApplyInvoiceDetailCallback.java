/*
 * Handles the server reply that prefills the invoice application form. It parses the JSON and
 * copies the three document image URLs into the activity's photo holders and image views. It hides
 * each status layout whose URL is present, fills the recipient fields, and then asks the activity
 * to recompute whether commit is allowed. An "s" of "2" is passed to the auth dialog helper, other
 * codes show "m", and the loading dialog is closed on every path.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.InvoiceDetailBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.BitmapUtils;

import net.tsz.afinal.http.AjaxCallBack;

class ApplyInvoiceDetailCallback extends AjaxCallBack {
    final ApplyInvoiceActivity activity;
    final Dialog dialog;

    ApplyInvoiceDetailCallback(ApplyInvoiceActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object o) {
        // The afinal callback hands the body over as Object, and this cast expects it to be a
        // String.
        handleResponse((String) o);
    }

    public void handleResponse(String o) {
        try {
            JSONObject object = JSON.parseObject(o);
            // Branches on "s": "1" carries the bean in "da", "2" carries a state in "auth", and
            // anything else is shown as the message in "m".
            if ("1".equals(object.getString("s"))) {
                InvoiceDetailBean bean = JSONObject.parseObject(object.getString("da"), InvoiceDetailBean.class);

                activity.businessLicensePhoto.setUrl(bean.getBusurl());
                activity.taxRegistrationPhoto.setUrl(bean.getTaxurl());
                activity.bankPermitPhoto.setUrl(bean.getAccturl());

                // A fresh BitmapUtils is made per reply, and it loads each URL into its image
                // view.
                BitmapUtils finalBitmap = new BitmapUtils(activity.activity);
                finalBitmap.display(activity.businessLicenseImage, bean.getBusurl());
                finalBitmap.display(activity.taxImage, bean.getTaxurl());
                finalBitmap.display(activity.bankPermitImage, bean.getAccturl());
                // A status layout is hidden only when its URL is non-empty, so a document with no
                // image keeps its status view unchanged.
                if (!TextUtils.isEmpty(bean.getBusurl())) {
                    activity.businessLicenseStatusLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getTaxurl())) {
                    activity.taxStatusLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getAccturl())) {
                    activity.bankPermitStatusLayout.setVisibility(View.GONE);
                }

                activity.nameEdit.setText(bean.getRecna());
                activity.phoneEdit.setText(bean.getRecph());
                activity.cityView.setText(bean.getRecarea());
                activity.addressEdit.setText(bean.getRecaddr());

                // Called after the fields are filled so the commit check sees the prefilled
                // values.
                activity.updateCommitState();
            } else if ("2".equals(object.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.activity, object.getString("auth"));
            } else {
                ToastUtils.show(object.getString("m"));
            }
        } catch (Exception e) {
            // Parse errors are only logged and the user gets no toast, but the finally block still
            // closes the dialog.
            e.printStackTrace();
        } finally {
            // Runs whichever branch ran or threw; the null and isShowing checks allow for a dialog
            // that is missing or already closed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // On network failure the form is left untouched and only the server_error toast appears.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.show(R.string.server_error);
    }
}
