/*
 * Opens DynamicDescActivity for a tapped theme, passing its tId, its tp as the type and a showType
 * of "0".
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.bean.DriverCommunityBean;

class OpenDetailClickListener implements View.OnClickListener { // 打开详情点击监听

    final CommunityAdapter holder;
    final DriverCommunityBean themeBean;

    OpenDetailClickListener(CommunityAdapter holder, DriverCommunityBean themeBean) {
        this.holder = holder;
        this.themeBean = themeBean;
    }

    @Override
    public void onClick(View v) {
        // The host activity reference can be null; in that case the tap is ignored instead of
        // starting anything.
        if (holder.activity.activity != null) {
            Intent iDet = new Intent();
            iDet.setClass(holder.activity.activity, DynamicDescActivity.class);
            iDet.putExtra("tId", themeBean.gettId());
            iDet.putExtra("type",
                    themeBean.getTp());
            iDet.putExtra("showType", "0");
            holder.activity.activity.startActivity(iDet);
        }
    }

}
