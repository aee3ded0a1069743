/*
 * On click, toggles the checked flag of one row's bean, ignoring beans whose tp is 0, then asks
 * the owning fragment, through the adapter, to refresh its check state.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;

import com.beldalin.ttsldriver.bean.UnGiftBean;

class UnGiftClickListener  implements View.OnClickListener {
    final UnGiftAdapter adapter;
    final UnGiftBean bean;
    UnGiftClickListener(UnGiftAdapter adapter,UnGiftBean bean){
        this.adapter = adapter;
        this.bean = bean;
    }
    @Override
    public void onClick(View v) {
        if (bean.getTp() != 0){
            if (bean.isChecked()){
                bean.setChecked(false);
            }else {
                bean.setChecked(true);
            }
            adapter.owner.refreshCheckState();
        }
    }
}
