/*
 * Handles a tap on one company row, gated on the stored logon data: a token equal to the fixed
 * literal brings up the login prompt, audit status "1" opens TeamDetailActivity for that row's
 * corpId, and any other status shows an audit or certification prompt.
 */
package com.beldalin.ttsldriver.motocade;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.dialog.AuthDialogs;

import java.util.Map;

/**
 * 企业点击事件监听，点击后跳转到企业详情页
 */
class CorpActionListener implements View.OnClickListener {
    /**
     * Row attributes; only the "corpId" entry is read here, cast to String.
     */
    Map _attr;
    final CorpListAdapter adapter;

    CorpActionListener(CorpListAdapter corplistadapter, Map map) {
        adapter = corplistadapter;

        _attr = map;
    }

    @Override
    public void onClick(View v) {

        Intent comInt = new Intent();
        if ("XXXXXXXXXXXXXXXX".equals(adapter.telephonePrefs.getLogonBean().getToken())) {
            AuthDialogs.showLoginPrompt(adapter.activity, 1);
            return;
        }
        if ("1".equals(adapter.telephonePrefs.getLogonBean().getAuditStatus())) {
            // Adapter mode 0 opens the detail screen as "RecrTeam", and any other mode as
            // "MyTeam"; MyTeamFragment builds its adapter with mode 1.
            if (adapter.mode == 0)
                comInt.putExtra("intenType", "RecrTeam");
            else
                comInt.putExtra("intenType", "MyTeam");
            comInt.setClass(adapter.activity, TeamDetailActivity.class);
            comInt.putExtra("corpId",  (String) _attr.get("corpId"));
            adapter.activity.startActivity(comInt);
            return;
        }
        // Status "0" shows the audit prompt; any other value, null included, shows the
        // certification prompt.
        if ("0".equals(adapter.telephonePrefs.getLogonBean().getAuditStatus()))
            AuthDialogs.showAuditPrompt(adapter.activity);
        else
            AuthDialogs.showCertifyPrompt(adapter.activity);
    }
}
