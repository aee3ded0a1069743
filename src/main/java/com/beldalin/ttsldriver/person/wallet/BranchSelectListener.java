/*
 * Click handler for one branch row: it hands the chosen name back to the screen that opened the
 * branch list, under the extra key branchname with RESULT_OK, and then closes the list screen.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 分支名选择事件
 */
class BranchSelectListener implements View.OnClickListener {
    final BranchNameAdapter adapter;
    final String branchName;
    
    BranchSelectListener(BranchNameAdapter adapter, String branchName) {
        this.adapter = adapter;
        this.branchName = branchName;
    }

    @Override
    public void onClick(View v) {
        // 传值回调用的页面
        Intent intent = new Intent();
        intent.putExtra("branchname", branchName);
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish(); 
    }
}
