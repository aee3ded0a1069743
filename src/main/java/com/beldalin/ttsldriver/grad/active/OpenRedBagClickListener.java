/*
 * Handles a tap on a row's grab button by opening the in-app browser on the page's web address,
 * with the row id and the user's token as query values. When that address is empty, the tap does
 * nothing.
 */
package com.beldalin.ttsldriver.grad.active;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.person.HdcBrowserActivity;
import com.beldalin.ttsldriver.util.StringUtils;

import java.util.Map;

/// 开抢红包
class OpenRedBagClickListener implements View.OnClickListener {
    final RedBagAdapter adapter;
    final Map item;

    OpenRedBagClickListener(RedBagAdapter adapter, Map item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!StringUtils.isEmptyOrNull(adapter.activity.webUrl)) {
            Intent i = new Intent();
            i.setClass(adapter.activity.mContext, HdcBrowserActivity.class);
            i.putExtra("title", adapter.activity.getString(R.string.str_red_grad));
            // Builds for example webUrl?mId=12&tk= followed by the token, which comes from the
            // preferences scoped to the stored phone number.
            i.putExtra("webUrl", adapter.activity.webUrl + "?mId=" + (String) item.get("id") + "&tk="
                    + adapter.activity.uspf_telphone.getLogonBean().getToken());
            adapter.activity.startActivity(i);
        }
    }
}
