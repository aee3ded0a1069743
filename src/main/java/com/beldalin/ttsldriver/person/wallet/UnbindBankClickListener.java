/*
 * Opens UnBindsBanksActivity for the tapped bank row, passing that row's tv_banks_inf text as the
 * "banks" extra. The clicked view must contain that TextView, or findViewById returns null and
 * reading its text throws.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

class UnbindBankClickListener implements View.OnClickListener {

    private final MaintainBindsBanks activity;

    UnbindBankClickListener(MaintainBindsBanks activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView tv_banks_inf = (TextView) v.findViewById(R.id.tv_banks_inf);
        String desc = tv_banks_inf.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("banks", desc);
        intent.setClass(activity, UnBindsBanksActivity.class);
        activity.startActivity(intent);
    }
}
