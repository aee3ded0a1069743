/*
 * Fills the invoice details screen from the server's reply. On "s" of "1" it parses "da", stores
 * the express name and tracking number on the activity, writes time, amount, recipient and
 * address, and loads the three document images. It then sets each document's review badge from
 * that document's auth code. After that it maps the overall invoice status to a label, and that
 * mapping can undo the per-document badges. An "s" of "2" goes to the auth dialog helper, other
 * codes show "m", and the loading dialog is always closed.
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

class InvoiceDetailLoadCallback extends AjaxCallBack {
    final InvoiceDetailsActivity activity;
    final Dialog dialog;

    InvoiceDetailLoadCallback(InvoiceDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String o) {
        try {
            JSONObject object = JSON.parseObject(o);
            if ("1".equals(object.getString("s"))) {
                InvoiceDetailBean bean = JSONObject.parseObject(object.getString("da"), InvoiceDetailBean.class);
                // Stored before the status switch below, which checks trackNo before calling
                // showTrack.
                activity.expressName = bean.getExpressna();
                activity.trackNo = bean.getTrackno();

                activity.timeView.setText(bean.getTm());
                activity.invoiceMoneyView.setText(bean.getInvmy());
                // Name and phone are joined with no separator, and so are area and address.
                activity.recipientView.setText(bean.getRecna() + bean.getRecph());
                activity.addressView.setText(bean.getRecarea() + bean.getRecaddr());

                // The URLs are kept on the photo holders as well as displayed.
                activity.businessLicensePhoto.setUrl(bean.getBusurl());
                activity.taxRegistrationPhoto.setUrl(bean.getTaxurl());
                activity.bankPermitPhoto.setUrl(bean.getAccturl());

                BitmapUtils finalBitmap = new BitmapUtils(activity.activity);
                finalBitmap.display(activity.businessLicenseImage, bean.getBusurl());
                finalBitmap.display(activity.taxImage, bean.getTaxurl());
                finalBitmap.display(activity.bankPermitImage, bean.getAccturl());

                // Each document's auth code picks its badge: "0" hides it; "1" shows "已通过" with
                // auth_ok and disables the document layout; "2" shows "未通过" with audit_failed and
                // leaves the enabled state alone. Any other value changes nothing.
                switch (bean.getBusauth()) {
                    case "0":
                        activity.businessLicenseStatusLayout.setVisibility(View.GONE);
                        break;
                    case "1":
                        activity.businessLicenseLayout.setEnabled(false);
                        activity.businessLicenseStatusLayout.setVisibility(View.VISIBLE);
                        activity.businessLicenseStatusText.setText("已通过");
                        activity.businessLicenseStatusImage.setImageResource(R.mipmap.auth_ok);
                        break;
                    case "2":
                        activity.businessLicenseStatusLayout.setVisibility(View.VISIBLE);
                        activity.businessLicenseStatusText.setText("未通过");
                        activity.businessLicenseStatusImage.setImageResource(R.mipmap.audit_failed);
                        break;
                }
                // The same code-to-badge mapping, applied to the tax document views.
                switch (bean.getTaxauth()) {
                    case "0":
                        activity.taxStatusLayout.setVisibility(View.GONE);
                        break;
                    case "1":
                        activity.taxLayout.setEnabled(false);
                        activity.taxStatusLayout.setVisibility(View.VISIBLE);
                        activity.taxStatusText.setText("已通过");
                        activity.taxStatusImage.setImageResource(R.mipmap.auth_ok);
                        break;
                    case "2":
                        activity.taxStatusLayout.setVisibility(View.VISIBLE);
                        activity.taxStatusText.setText("未通过");
                        activity.taxStatusImage.setImageResource(R.mipmap.audit_failed);
                        break;
                }
                // The same code-to-badge mapping, applied to the bank permit views.
                switch (bean.getAcctauth()) {
                    case "0":
                        activity.bankPermitStatusLayout.setVisibility(View.GONE);
                        break;
                    case "1":
                        activity.bankPermitLayout.setEnabled(false);
                        activity.bankPermitStatusLayout.setVisibility(View.VISIBLE);
                        activity.bankPermitStatusText.setText("已通过");
                        activity.bankPermitStatusImage.setImageResource(R.mipmap.auth_ok);
                        break;
                    case "2":
                        activity.bankPermitStatusLayout.setVisibility(View.VISIBLE);
                        activity.bankPermitStatusText.setText("未通过");
                        activity.bankPermitStatusImage.setImageResource(R.mipmap.audit_failed);
                        break;
                }

                activity.orderNoView.setText(bean.getOdrnum());
                activity.timeLimitView.setText(bean.getTmlt());

                // Saved on the activity so that upload replies can compare the new status against
                // it.
                activity.invoiceStatus = bean.getStatus();
                // This switch must run after the three document switches, because status "1" hides
                // every badge and re-enables every layout. For example, busauth "1" with status
                // "1" ends with the license layout enabled and its badge hidden.
                switch (activity.invoiceStatus) {
                    case "1":
                        activity.statusView.setText("待审核");
                        activity.businessLicenseStatusLayout.setVisibility(View.GONE);
                        activity.taxStatusLayout.setVisibility(View.GONE);
                        activity.bankPermitStatusLayout.setVisibility(View.GONE);

                        activity.businessLicenseLayout.setEnabled(true);
                        activity.taxLayout.setEnabled(true);
                        activity.bankPermitLayout.setEnabled(true);
                        break;
                    // Statuses "2" and "3" only set the label and keep the document badges set
                    // above.
                    case "2":
                        activity.statusView.setText("审核不通过");
                        break;
                    case "3":
                        activity.statusView.setText("待开票");
                        break;
                    // Status "4" shows the tracking layout and calls showTrack only when trackNo
                    // is non-empty; otherwise only the label changes.
                    case "4":
                        activity.statusView.setText("已发出");
                        if(!TextUtils.isEmpty(activity.trackNo)) {
                            activity.trackLayout.setVisibility(View.VISIBLE);
                            activity.showTrack();
                        }
                        break;
                    // Status "5" shows the same label as "3"; any unlisted status leaves the label
                    // as it was.
                    case "5":
                        activity.statusView.setText("待开票");
                        break;
                }
            } else if ("2".equals(object.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.activity, object.getString("auth"));
            } else {
                ToastUtils.show(object.getString("m"));
            }
        } catch (Exception e) {
            // Exceptions are only logged, so a malformed reply leaves the screen partly filled
            // with no message.
            e.printStackTrace();
        } finally {
            // Closes the dialog after every branch, including one that threw.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * On network failure the dialog is closed and the server_error toast shown, and no view is
     * changed.
     */
    @Override
    public void onFailure(Throwable t, String strMsg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.show(R.string.server_error);
    }
}
