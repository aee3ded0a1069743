/*
 * Click dispatcher for RedEvnActivity that reacts only to the btn_get_red_amt view by calling
 * tryWithdraw; clicks from any other view id do nothing.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;

import com.beldalin.ttsldriver.R;

class RedEvnClickListener implements View.OnClickListener {

    private final RedEvnActivity activity;

    RedEvnClickListener(RedEvnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_red_amt:
                activity.tryWithdraw();
                break;
        }
    }
}
