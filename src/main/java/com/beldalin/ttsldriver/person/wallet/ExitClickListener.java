/*
 * Back button handler for the account balance screen. If the activity stack holds one activity or
 * fewer, it opens StartActivity and then finishes; otherwise it only finishes, returning to the
 * screen below.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.main.StartActivity;
import com.beldalin.ttsldriver.util.ActivityStack;

/**
 * 账户余额 返回按钮监听器
 */
class ExitClickListener implements View.OnClickListener {

    //调用画面
    final AccountBlanceActivity activity;

    ExitClickListener(AccountBlanceActivity account_blance){
        this.activity = account_blance;
    }

    @Override
    public void onClick(View v) {
        //单Activity 进入
        if(ActivityStack.getActivities().size() <= 1){
            Intent it = new Intent(activity,StartActivity.class);
            activity.startActivity(it);
            activity.finish();
        }else{
            //主页面点击进入
            activity.finish();
        }
    }
}
