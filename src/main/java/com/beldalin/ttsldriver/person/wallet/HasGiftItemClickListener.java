/*
 * Opens GiftDetailsActivity for one row, passing its padid. It is used only on rows whose padid is
 * not "0", and the check is repeated before starting the activity.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;

import com.beldalin.ttsldriver.bean.HasGiftBean;

class HasGiftItemClickListener implements View.OnClickListener {
    final HasGiftAdapter adapter;
    final HasGiftBean bean;

    HasGiftItemClickListener(HasGiftAdapter adapter, HasGiftBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if(!"0".equals(bean.getPadid())){
            GiftDetailsActivity.start(adapter.fragment.getActivity(), bean.getPadid());
        }
    }
}
