/*
 * Handles a tap on a row's call area. When the contact phone lp is blank, it shows a toast and no
 * dialog. Otherwise it builds three dialogs: a dial confirmation, an authentication prompt and a
 * review prompt. It then shows only the one chosen by the driver's audit status, which it reads
 * from the adapter's per-user session.
 */
package com.beldalin.ttsldriver.graborder;

import android.view.View;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.Map;

class CallClickListener implements View.OnClickListener{

    final GrabOrderMainAdapter adapter;

    final Map order;

    CallClickListener(GrabOrderMainAdapter adapter, Map order){
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        String coPhone = (String) order.get("lp");//联系电话
        String linkman = (String) order.get("ln");//联系人
        if (StringUtils.isBlank(coPhone)) {
            ToastUtils.show("电话号码为空");
        } else {
            // The order's tp value is passed to the dial handler as the order type for the call
            // record.
            String tp = (String) order.get("tp");

            // The message falls back to a generic label when the contact name is blank; for
            // example, a blank ln with lp 123 gives 联系电话:123.
            String tips = StringUtils.isBlank(linkman) ? "联系电话" : linkman;

            /**
             * 货单拨打电话
             */
            MessageDialog dialDialog = new MessageDialog(adapter.activity, "拨打电话", tips+":"+coPhone, "拨打", "取消");
            dialDialog.setSubmitCallback(new DialConfirmListener(this, dialDialog, tp, coPhone));
            dialDialog.setCancelCallback(new DialCancelListener(this, dialDialog));

            /**
             * 认证提醒
             */
            MessageDialog authDialog = new MessageDialog(adapter.activity, "提示", "你还未认证通过，无法进行该操作，请上传驾驶证、行驶证、车辆照片进行认证", "去认证", "取消");
            authDialog.setSubmitCallback(new PersonDetailListener(this,authDialog));
            authDialog.setCancelCallback(new AuthCancelListener(this, authDialog));

            /**
             * 审核提醒
             */
            MessageDialog reviewDialog = new MessageDialog(adapter.activity, "提示", "资料审核中，审核通过后才能进行该操作", "咨询客服", "取消");
            reviewDialog.setSubmitCallback(new HotlineDialListener(this,reviewDialog));
            reviewDialog.setCancelCallback(new ReviewCancelListener(this, reviewDialog));

            // Audit status "1" opens the dial dialog and "0" opens the review dialog; any other
            // value, null included, opens the authentication dialog.
            String auditStatus = adapter.driverSession.getLogonBean().getAuditStatus();
            if("1".equals(auditStatus)){
                dialDialog.show();
            }else if("0".equals(auditStatus)){
                reviewDialog.show();
            }else{
                authDialog.show();
            }
        }
    }
}
