/*
 * Clears the contact selection. It unchecks every contact in the adapter, redraws the list, resets
 * the count label to zero selected, and disables the top and right buttons.
 */
package com.beldalin.ttsldriver.person;

import android.view.View;

import com.beldalin.ttsldriver.bean.ContactBean;

class ContactsClearClickListener implements View.OnClickListener {
    final ConcatersListActivity activity;

    ContactsClearClickListener(ConcatersListActivity concatersListActivity) {
        this.activity = concatersListActivity;
    }

    @Override
    public void onClick(View v) {
        for (ContactBean concatersBean : this.activity.adapter.getContacts()) {
            concatersBean.setIsCheck(false);
        }
        // Needed because only the flags in the beans changed, and the list shows them only after
        // this redraw.
        this.activity.adapter.notifyDataSetChanged();
        this.activity.btn_left.setText("已选" + 0 + "人");
        this.activity.btn_top.setEnabled(false);
        this.activity.btn_right.setEnabled(false);
    }
}
