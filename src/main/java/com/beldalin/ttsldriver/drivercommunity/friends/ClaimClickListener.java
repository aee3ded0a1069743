/*
 * Click handler for a row's claim view: it opens LingQuActivity with the holder's position and the
 * bean's phone. Both are read at click time from the holder and bean captured when the row was
 * bound.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.view.View;

import com.beldalin.ttsldriver.bean.FriendsBean;
import com.beldalin.ttsldriver.util.ViewHolder;

class ClaimClickListener implements View.OnClickListener {

    private final FriendsAdapter parent;
    private final ViewHolder holder;
    private final FriendsBean bean;

    ClaimClickListener(FriendsAdapter parent, ViewHolder holder, FriendsBean bean) {
        this.parent = parent;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        LingQuActivity.start(this.parent.activity.activity, this.holder.getPosition(),
                this.bean.getPhone());
    }

}
