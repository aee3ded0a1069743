/*
 * Fills the gift redemption details screen from the details reply. The s field of the
 * fastjson-parsed reply picks the path. A value of 1 fills status, time, recipient, address, prize
 * count and one row per shipment; 2 passes the auth value to AuthDialogHelper; anything else
 * toasts the message m. Any exception during parsing or filling is only printed. The loading
 * dialog passed in is dismissed in the finally block on every path, and also on network failure,
 * which also toasts a server error.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 礼券兑奖详情回调
 */
class GiftDetailsCallBack extends AjaxCallBack {
    final GiftDetailsActivity activity;
    final Dialog dialog;
    
    GiftDetailsCallBack(GiftDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object t) {
        String response = (String) t;
        handleDetails(response);
    }

    public void handleDetails(String response) {
        try {
            JSONObject obj = JSON.parseObject(response);
            String s = obj.getString("s");
            if ("1".equals(s)) {
                JSONObject da = obj.getJSONObject("da");
                // The confirm section is hidden first and shown again only for status 2, so
                // reloading after the status changes hides it again.
                activity.llCommit.setVisibility(View.GONE);
                // A missing status makes the String switch throw, which lands in the catch and
                // leaves the remaining fields unfilled; an unknown value leaves the previous
                // status text.
                switch (da.getString("status")) {
                case "1" :
                    activity.tvStatus.setText("待处理");
                    break;
                case "2" :
                    activity.tvStatus.setText("已发出");
                    activity.llCommit.setVisibility(View.VISIBLE);
                    break;
                case "3" :
                    activity.tvStatus.setText("已收货");
                    break;
                }
                activity.tvApplyTime.setText(da.getString("tm"));
                // Name and phone are joined with no separator, and so are area and address.
                activity.tvName.setText(da.getString("recna") + da.getString("recph"));
                activity.tvAddr.setText(da.getString("recarea") + da.getString("recaddr"));
                activity.tvGoodsNum.setText("(" + da.getString("num") + "件奖品)");
                // Shipment rows are cleared before they are rebuilt, so repeated loads do not
                // duplicate them; the section stays hidden when express is absent or empty.
                activity.llExp.setVisibility(View.GONE);
                activity.llExp.removeAllViews();
                JSONArray express = da.getJSONArray("express");
                if (express != null && express.size() > 0) {
                    activity.llExp.setVisibility(View.VISIBLE);
                    LayoutInflater inflater = activity.activity.getLayoutInflater();
                    for (int i = 0; i < express.size(); i++) {
                        View itemView = inflater.inflate(R.layout.express_item, null);
                        TextView tv_expname = (TextView)itemView.findViewById(R.id.tv_expname);
                        TextView tv_expno = (TextView)itemView.findViewById(R.id.tv_expno);
                        TextView tv_goods = (TextView)itemView.findViewById(R.id.tv_goods);
                        JSONObject express_one = express.getJSONObject(i);
                        tv_expno.setText(express_one.getString("trackno"));
                        tv_expname.setText(express_one.getString("expressna"));
                        tv_goods.setText(express_one.getString("goods"));
                        // Each row's listener gets its own shipment object, which builds the
                        // tracking URL when the row is tapped.
                        itemView.setOnClickListener(new ExpressClickListener(this, express_one));
                        activity.llExp.addView(itemView);
                    }
                }
            } else if ("2".equals(s)) {
                AuthDialogHelper.handleAuthStatus(activity.activity, obj.getString("auth"));
            } else {
                ToastUtils.show(obj.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.show(R.string.server_error);
    }
    
}
