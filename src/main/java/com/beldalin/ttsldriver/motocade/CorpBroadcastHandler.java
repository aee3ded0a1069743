/*
 * Reacts to the follow and unfollow broadcasts that MyTeamFragment registers for. Both actions are
 * handled the same way: the fragment's cached list file is emptied, its empty view is hidden and a
 * list refresh starts, so the followed-company list is fetched again.
 */
package com.beldalin.ttsldriver.motocade;

import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.jpush.ReceiverListener;
import com.beldalin.ttsldriver.util.AppHelper;

class CorpBroadcastHandler implements ReceiverListener {
    /**
     * Fragment whose cache file, empty view and list are reset.
     */
    final MyTeamFragment fragment;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.beldalin.ttsldriver.ATENT_CORP".equals(intent.getAction())) {
            //清除缓存
            AppHelper.writeCacheFile(fragment.activity, fragment.cacheFileName, "");
            fragment.hideEmptyView();
            fragment.listView.startRefresh();
        } else if ("com.beldalin.ttsldriver.UNATENT_CORP".equals(intent.getAction())) {
            //清除缓存
            AppHelper.writeCacheFile(fragment.activity, fragment.cacheFileName, "");
            fragment.hideEmptyView();
            fragment.listView.startRefresh();
        }
    }

    CorpBroadcastHandler(MyTeamFragment myTeamFragment) {
        fragment = myTeamFragment;
    }
}
