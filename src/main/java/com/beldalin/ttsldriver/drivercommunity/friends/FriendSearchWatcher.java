/*
 * Drives the contact search from the search box. An empty or whitespace-only entry shows the full
 * list; any other text shows the search panel and starts a new ContactSearchTask. Only
 * afterTextChanged acts, and it reads the edit text directly rather than the Editable passed in.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.beldalin.ttsldriver.util.StringUtils;

/**
 * 联系人搜索监听器。
 */
class FriendSearchWatcher implements TextWatcher {

    private final FriendsActivity activity;

    FriendSearchWatcher(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 此处留空，实际搜索逻辑在afterTextChanged中处理。
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 此处留空，实际搜索逻辑在afterTextChanged中处理。
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = activity.searchEditText.getText().toString().trim();

        if (StringUtils.isEmptyOrNull(keyword)) {
            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.searchLayout.setVisibility(View.GONE);
        } else {
            activity.contentLayout.setVisibility(View.GONE);
            activity.searchLayout.setVisibility(View.VISIBLE);

            // Cancelling with cancel(true) means the old task's onPostExecute is not called.
            // Clearing the list lets the new task's results start from empty.
            if (activity.friendsLoader != null) {
                activity.friendsLoader.cancel(true);
                activity.searchFriends.clear();
            }

            activity.friendsLoader = new ContactSearchTask(activity);
            activity.friendsLoader.execute(keyword);
        }

    }

}
