/*
 * Runs when the praise animation ends. It adds one to the shown praise count (for example "7"
 * becomes "8"), marks the item praised and redraws the list. It then calls praiseDynamic with the
 * item's tId.
 */
package com.beldalin.ttsldriver.newdriverbang;

import com.beldalin.ttsldriver.anim.AnimationCallback;
import com.beldalin.ttsldriver.util.StringUtils;

class PraiseCallback implements AnimationCallback {
    final PraiseClickListener holder;

    PraiseCallback(PraiseClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd() {
        // The count and mark are updated only when pCt is non-empty; praiseDynamic runs in either
        // case.
        if (!StringUtils.isEmptyOrNull(holder.bean.getpCt())) {
            int tempCount = Integer.valueOf(holder.bean.getpCt()) + 1;
            holder.bean.setpCt(String.valueOf(tempCount));
            holder.bean.setIsp("1");
            holder.host.host.dynamicAdapter.notifyDataSetChanged();
        }
        holder.host.host.praiseDynamic(holder.bean.gettId(), holder.praiseLayout);
    }
}
