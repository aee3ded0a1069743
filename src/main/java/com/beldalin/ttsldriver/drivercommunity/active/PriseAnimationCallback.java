/*
 * Finishes a like once the praise animation ends. If the map has a priseCount, it adds one, sets
 * isp to "1" and refreshes the activity's adapter so the row shows the liked state. It then always
 * asks the activity to send the like for tId with the praise layout.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import com.beldalin.ttsldriver.anim.AnimationCallback;
import com.beldalin.ttsldriver.util.StringUtils;

class PriseAnimationCallback implements AnimationCallback {
    final PriseClickListener holder;

    PriseAnimationCallback(PriseClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd() {
        if (!StringUtils.isEmptyOrNull((String) holder.item.get("priseCount"))) {
            int count = Integer.valueOf((String) holder.item.get("priseCount")) + 1;
            holder.item.put("priseCount", String.valueOf(count));
            holder.item.put("isp", "1");
            holder.adapter.activity.adapter.notifyDataSetChanged();
        }
        holder.adapter.activity.priseDynamic((String) holder.item.get("tId"), holder.layout);
    }
}
