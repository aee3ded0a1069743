/*
 * Routes a tap on a tool row. Most tools open in HdcBrowserActivity with a URL that carries the
 * login token, app version code, phone number and device id as query parameters. The tool named
 * "违章查询" also requires a non-empty registered name and audit status "1". Failing that, status "0"
 * offers a hotline dialog and any other status offers a certification dialog, each with its own
 * submit and cancel listeners.
 */
package com.beldalin.ttsldriver.person;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.bean.ToolsBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.util.AppHelper;

class ToolsItemClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;
    final ToolsBean bean;

    ToolsItemClickListener(ToolsAdapter adapter, ToolsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if ("违章查询".equals(bean.getToolna())) {
            // Both checks read the LogonBean from uspf_phone; the name must be non-empty and the
            // audit status exactly "1".
            if (adapter.activity.uspf_phone.getLogonBean().getRegName().length() > 0 && "1".equals(adapter.activity.uspf_phone.getLogonBean().getAuditStatus())) {
                Intent intent = new Intent();
                intent.setClass(adapter.activity.mActivity, HdcBrowserActivity.class);
                intent.putExtra("title", bean.getToolna());
                // Query parameters tk, vc, p and m are appended to the tool URL. The token comes
                // from uspf_phone and the phone number from uspf.
                intent.putExtra("webUrl", bean.getUrl() + "?tk=" + adapter.activity.uspf_phone.getLogonBean().getToken() + "&vc=" + AppHelper.getVersionCode(
                        adapter.activity.mActivity) + "&p=" + adapter.activity.uspf.getPhoneNum() + "&m=" + AppHelper.getDeviceId(adapter.activity.mActivity));
                adapter.activity.startActivity(intent);
            } else {
                // For status "0", the dialog's confirm button dials the hotline; for any other
                // status it leads to the person detail screen.
                if ("0".equals(adapter.activity.uspf_phone.getLogonBean().getAuditStatus())) {
                    MessageDialog md = new MessageDialog(adapter.activity.mActivity, "提示", "资料审核中，审核通过后才能进行该操作", "咨询客服", "取消");
                    md.setSubmitCallback(new HotlineDialSubmitListener(this, md));
                    md.setCancelCallback(new CancelDialogListener(this, md));
                    md.show();
                } else {
                    MessageDialog md = new MessageDialog(adapter.activity.mActivity, "提示", "你还未认证通过，无法进行该操作，请上传驾驶证、行驶证、车辆照片进行认证", "去认证", "取消");
                    md.setSubmitCallback(new PersonDetailSubmitListener(this, md));
                    md.setCancelCallback(new PersonDetailCancelListener(this, md));
                    md.show();
                }

            }
        } else {
            // All other tools skip the audit check and build the same browser intent.
            Intent intent = new Intent();
            intent.setClass(adapter.activity.mActivity, HdcBrowserActivity.class);
            intent.putExtra("title", bean.getToolna());
            intent.putExtra("webUrl", bean.getUrl() + "?tk=" + adapter.activity.uspf_phone.getLogonBean().getToken() + "&vc=" + AppHelper.getVersionCode(
                    adapter.activity.mActivity) + "&p=" + adapter.activity.uspf.getPhoneNum() + "&m=" + AppHelper.getDeviceId(adapter.activity.mActivity));
            adapter.activity.startActivity(intent);
        }
    }
}
