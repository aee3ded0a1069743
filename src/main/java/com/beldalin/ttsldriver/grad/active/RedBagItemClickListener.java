/*
 * Handles a tap on a whole row. A not-yet-started row (state -1) only toasts the page's redMsg
 * when it is non-empty. Any other state opens the in-app browser on webUrl, with the row id as mId
 * and the user's token as tk, provided webUrl is non-empty.
 */
package com.beldalin.ttsldriver.grad.active;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.person.HdcBrowserActivity;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.Map;

///红包项点击
class RedBagItemClickListener implements View.OnClickListener {
    final RedBagAdapter adapter;
    final Map item;

    RedBagItemClickListener(RedBagAdapter adapter, Map item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Unlike the grab button, which is hidden for ended rows, this path also opens the browser
        // for ended rows.
        if("-1".equals(item.get("state"))){
            if(!StringUtils.isEmptyOrNull(adapter.activity.redMsg) )
                ToastUtils.show(adapter.activity.redMsg);
        }
        else{
            if(!StringUtils.isEmptyOrNull(adapter.activity.webUrl)){
                Intent i = new Intent();
                i.setClass(adapter.activity.mContext, HdcBrowserActivity.class);
                i.putExtra("title", adapter.activity.getString(R.string.str_red_grad));
                i.putExtra("webUrl", adapter.activity.webUrl+"?mId="+(String) item.get("id")
                        +"&tk="+ adapter.activity.uspf_telphone.getLogonBean().getToken());
                adapter.activity.startActivity(i);
            }
        }
    }
}
