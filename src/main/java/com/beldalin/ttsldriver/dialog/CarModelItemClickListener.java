/*
 * Handles a grid tap. It first dismisses the underlying dialog, which also triggers the dismiss
 * callback, then passes the adapter item at the tapped position to itemSelectListener if one is
 * set.
 */
package com.beldalin.ttsldriver.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择列表项
 */
class CarModelItemClickListener implements AdapterView.OnItemClickListener {
    final CarModelDialog owner;

    CarModelItemClickListener(CarModelDialog carLengthDialog) {
        owner = carLengthDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // 关闭窗口
        owner.dialog.dismiss();

        // 通知
        if (owner.itemSelectListener != null) {
            owner.itemSelectListener.onChosen(owner.gridView.getAdapter().getItem(position));
        }
    }
}
