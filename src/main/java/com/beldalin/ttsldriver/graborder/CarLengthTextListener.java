/*
 * Takes the car length picked in the dialog, shows it with a meters suffix, keeps the trimmed
 * value in the view's tag for search(), then reloads the list.
 */
package com.beldalin.ttsldriver.graborder;

import com.beldalin.ttsldriver.dialog.StringCallback;

class CarLengthTextListener implements StringCallback{

    final GrabOrderMainActivity activity;

    CarLengthTextListener(GrabOrderMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChosen(String temp) {
        activity.tv_carLength.setText(temp.trim() + "米");
        activity.tv_carLength.setTag(temp.trim());
        //刷新列表
        activity.lv_supply_hall.startRefresh();
    }
}
