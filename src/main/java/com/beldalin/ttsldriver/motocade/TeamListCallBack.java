/*
 * Receives the company list response for MyTeamFragment. Its append field holds the reload flag
 * that loadData passed, so true means a first-page load. A successful response is written to the
 * cache file and then parsed. A failure shows a retry placeholder when a first load finds the list
 * empty, and keeps hasMore true after a failed next page.
 */
package com.beldalin.ttsldriver.motocade;

import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class TeamListCallBack extends AjaxCallBack {
    final MyTeamFragment fragment;
    final boolean append;

    @Override
    public void onSuccess(Object msg) {
        onDataReceived((String) msg);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        // A null activity skips all view updates.
        if (fragment.activity == null) {
            return;
        }
        fragment.listView.stopRefresh();
        fragment.emptyLayout.setVisibility(View.GONE);
        if (this.append) {
            if ((fragment.adapter == null) || (fragment.adapter.getCount() <= 0)) {
                fragment.listView.setAdapter(new NoDataAdapter(fragment.activity, R.string.server_error, R.mipmap.loading_failed, new RetryClickCallback(this)));
                fragment.adapter.clearItems();
            }
        } else {
            fragment.hasMore = true;
        }
        ToastUtils.show(R.string.server_error);
    }

    public void onDataReceived(String s) {
        LogUtils.printOut("data-->>", s);
        super.onSuccess(s);
        if (fragment.activity == null) {
            return;
        }
        // Every successful response, next pages included, overwrites the cache before it is
        // parsed.
        AppHelper.writeCacheFile(fragment.activity, fragment.cacheFileName, s);
        fragment.parseTeamList(s, this.append);
    }

    TeamListCallBack(MyTeamFragment myTeamFragment, boolean flag) {
        fragment = myTeamFragment;
        append = flag;
    }
}
