/*
 * Toggles the agreement checkbox on the bank card binding screen: each click flips the activity's
 * isAgree flag and shows the selected or unselected image to match.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;

import com.beldalin.ttsldriver.R;

/**
 * 银行卡绑定，选择协议单击事件监听器
 */
class AgreeClickListener implements View.OnClickListener {
    //当前画面
    final BindsBanksActivity activity;

    AgreeClickListener(BindsBanksActivity bindsBanksActivity){
        this.activity = bindsBanksActivity;
    }

    @Override
    public void onClick(View view){
        //如果是同意，点击按钮变为不同意
        if(activity.isAgree){
            activity.isAgree = false;
            activity.img_isAgree.setImageResource(R.mipmap.unselected);
        }
        else{
            //如果不同意，点击按钮变为同意
            activity.isAgree = true;
            activity.img_isAgree.setImageResource(R.mipmap.selected);
        }
        // Runs after either branch, so the button state always follows the new flag.
        activity.changeButton();
    }
}
