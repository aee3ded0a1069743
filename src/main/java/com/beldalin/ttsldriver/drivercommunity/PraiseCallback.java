/*
 * After the praise animation ends, counts the praise locally and then calls toPrise on the
 * activity.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.beldalin.ttsldriver.anim.AnimationCallback;
import com.beldalin.ttsldriver.util.StringUtils;

class PraiseCallback implements AnimationCallback { // 点赞回调

    final DynamicDescActivity activity;

    PraiseCallback(DynamicDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {

        if (!StringUtils.isEmptyOrNull(activity.prisCount)) {
            activity.isp = "1";
            // prisCount must hold a decimal integer. For example, "12" becomes "13" and the label
            // reads 已赞13. An empty or null count skips everything here, including toPrise.
            int prisNum = Integer.valueOf(activity.prisCount) + 1;
            activity.prisCount = String.valueOf(prisNum);
            activity.tv_prise.setText("已赞" + activity.prisCount);
            activity.toPrise();
        }
    }

}
