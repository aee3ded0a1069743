/*
 * Back handler for RedEvnActivity that either just finishes the screen or, when ActivityStack
 * holds at most one activity, launches StartActivity first.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.main.StartActivity;
import com.beldalin.ttsldriver.util.ActivityStack;

class RedEvnBackClickListener implements View.OnClickListener {

    private final RedEvnActivity activity;

    RedEvnBackClickListener(RedEvnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 判断依据：当前Activity栈中Activity实例数量大于1，退回只是结束当前Activity。
        // 如果当前Activity栈中只剩一个，则退回的话跳转到1级菜单（主页面）。
        if (ActivityStack.getActivities().size() <= 1) {
            Intent intent = new Intent(activity.activity,
                    StartActivity.class);
            // StartActivity is started before finish so another screen exists once this one
            // closes; an empty stack (size 0) also takes this branch.
            activity.startActivity(intent);
            activity.activity.finish();
        } else {
            activity.activity.finish();
        }
    }
}
