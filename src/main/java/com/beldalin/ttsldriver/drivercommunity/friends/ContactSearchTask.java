/*
 * Filters the activity's contacts off the UI thread and shows the matches. doInBackground collects
 * non-header beans whose phone or name contains the keyword into a private list. onPostExecute
 * then runs on the UI thread, appends that list to searchFriends and picks the search adapter or a
 * no-data adapter.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.os.AsyncTask;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.FriendsBean;
import com.beldalin.ttsldriver.util.NoDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人搜索任务。
 */
class ContactSearchTask extends AsyncTask<String, Void, Void> {

    private final FriendsActivity activity;
    private final List<FriendsBean> found = new ArrayList<>();

    ContactSearchTask(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        String keyword = params[0];
        int size = activity.contentFriends.size();
        FriendsBean bean;

        for (int i = 0; i < size; i++) {
            bean = activity.contentFriends.get(i);

            // 排除分组标识
            if ("1".equals(bean.getIsLabel())) {
                continue;
            }

            // Matching is a case-sensitive substring test. For example, keyword "138" matches any
            // phone containing "138" anywhere.
            if (bean.getPhone().contains(keyword) || bean.getName().contains(keyword)) {
                found.add(bean);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Results are appended, not swapped in. FriendSearchWatcher clears searchFriends only when
        // it replaces an earlier task.
        activity.searchFriends.addAll(found);
        // With no matches the divider is removed so the single no-data row is drawn without one.
        // Otherwise the divider of the main list is reused.
        if (activity.searchFriends.size() == 0) {
            activity.searchListView.setAdapter(
                    new NoDataAdapter(activity.activity, "没有找到联系人！", R.mipmap.shurenquan_no_search, null));
            activity.searchListView.setDivider(null);
        } else {
            activity.searchListView.setAdapter(activity.searchAdapter);
            activity.searchListView.setDivider(activity.contentListView.getDivider());
        }
    }

}
