/*
 * Opens HdcBrowserActivity on the ensure URL, appending the user's login token as tk and the app
 * version code as vc, with the title "放空赔付".
 */
package com.beldalin.ttsldriver.supplyhall;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.person.HdcBrowserActivity;
import com.beldalin.ttsldriver.util.AppHelper;

class OpenBrowserListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    OpenBrowserListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, HdcBrowserActivity.class);
        // The token comes from the logon bean in the phone-keyed preferences; the version code
        // comes from AppHelper.
        intent.putExtra("webUrl", activity.uspf.getEnsureUrl() + "?tk=" + activity.uspf_telphone.getLogonBean().getToken() + "&vc=" + AppHelper.getVersionCode(activity.mContext));
        intent.putExtra("title", "放空赔付");
        activity.mContext.startActivity(intent);
    }
}
