/*
 * Reacts to the ATENT_CORP and UNATENT_CORP broadcasts that TeamRecruitmentFragment registers for.
 * Both actions do the same thing: they overwrite the fragment's cache file with an empty string,
 * hide its loading banner and start a list refresh, so the list is reloaded from the server. Any
 * other action is ignored.
 */
package com.beldalin.ttsldriver.motocade;

import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.jpush.ReceiverListener;
import com.beldalin.ttsldriver.util.AppHelper;

class CorpStatusListener implements ReceiverListener {
    final TeamRecruitmentFragment fragment;

    CorpStatusListener(TeamRecruitmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("com.beldalin.ttsldriver.ATENT_CORP".equals(intent.getAction())) {
            AppHelper.writeCacheFile(fragment.activity, fragment.cacheFileName, "");
            fragment.hideRefreshLayout();
            fragment.listView.startRefresh();
        } else if ("com.beldalin.ttsldriver.UNATENT_CORP".equals(intent.getAction())) {
            AppHelper.writeCacheFile(fragment.activity, fragment.cacheFileName, "");
            fragment.hideRefreshLayout();
            fragment.listView.startRefresh();
        }
    }
}
