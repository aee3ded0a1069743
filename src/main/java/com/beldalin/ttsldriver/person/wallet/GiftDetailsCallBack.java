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
                activity.shippedView.setVisibility(View.GONE);
                switch (da.getString("status")) {
                case "1" :
                    activity.statusText.setText("待处理");
                    break;
                case "2" :
                    activity.statusText.setText("已发出");
                    activity.shippedView.setVisibility(View.VISIBLE);
                    break;
                case "3" :
                    activity.statusText.setText("已收货");
                    break;
                }
                activity.timeText.setText(da.getString("tm"));
                activity.receiverText.setText(da.getString("recna") + da.getString("recph"));
                activity.addressText.setText(da.getString("recarea") + da.getString("recaddr"));
                activity.prizeCountText.setText("(" + da.getString("num") + "件奖品)");
                activity.expressLayout.setVisibility(View.GONE);
                activity.expressLayout.removeAllViews();
                JSONArray express = da.getJSONArray("express");
                if (express != null && express.size() > 0) {
                    activity.expressLayout.setVisibility(View.VISIBLE);
                    LayoutInflater inflater = activity.hostActivity.getLayoutInflater();
                    for (int i = 0; i < express.size(); i++) {
                        View itemView = inflater.inflate(R.layout.express_item, null);
                        TextView tv_expname = (TextView)itemView.findViewById(R.id.tv_expname);
                        TextView tv_expno = (TextView)itemView.findViewById(R.id.tv_expno);
                        TextView tv_goods = (TextView)itemView.findViewById(R.id.tv_goods);
                        JSONObject express_one = express.getJSONObject(i);
                        tv_expno.setText(express_one.getString("trackno"));
                        tv_expname.setText(express_one.getString("expressna"));
                        tv_goods.setText(express_one.getString("goods"));
                        itemView.setOnClickListener(new ExpressClickListener(this, express_one));
                        activity.expressLayout.addView(itemView);
                    }
                }
            } else if ("2".equals(s)) {
                AuthDialogHelper.handleAuthStatus(activity.hostActivity, obj.getString("auth"));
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
