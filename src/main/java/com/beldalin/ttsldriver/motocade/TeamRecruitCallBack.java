/*
 * Receives the team-list POST made by TeamRecruitmentFragment.loadTeams, where refresh says
 * whether page 1 or a further page was requested. On success the body is cached, unless fromCache
 * is set, and passed to parseTeams. On failure the list refresh stops and a server-error toast
 * shows. Both paths leave the UI alone when the fragment's activity field is null.
 */
package com.beldalin.ttsldriver.motocade;

import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class TeamRecruitCallBack extends AjaxCallBack {
    final TeamRecruitmentFragment fragment;
    final boolean refresh;

    TeamRecruitCallBack(TeamRecruitmentFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Object t) {
        String s = (String) t;
        handleResponse(s);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        if (fragment.activity != null) {
            fragment.refreshLayout.setVisibility(View.GONE);
            fragment.listView.stopRefresh();
            if (refresh && (fragment.adapter == null || fragment.adapter.getCount() <= 0)) {
                fragment.listView.setAdapter(fragment.emptyAdapter);
                fragment.adapter.clearItems();
            }
            // A failed next-page request turns paging back on, because onScrollStateChanged clears
            // hasMore before asking for the page.
            if (!refresh) {
                fragment.hasMore = true;
            }
            ToastUtils.show(R.string.server_error);
        }
    }

    public void handleResponse(String s) {
        super.onSuccess(s);
        if (fragment.activity != null) {
            if (!fragment.fromCache) {
                AppHelper.writeCacheFile(fragment.activity, fragment.cacheFileName,
                        s);
            }
            fragment.parseTeams(s, refresh);
        }
    }
}
