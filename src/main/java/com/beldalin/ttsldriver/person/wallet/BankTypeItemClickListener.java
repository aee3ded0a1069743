/*
 * Returns the tapped bank type to the caller. It puts the type's id and name into the result
 * intent as bankTypeId and bankTypeName, then finishes with RESULT_OK.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldalin.ttsldriver.bean.BankTypeBean;

class BankTypeItemClickListener implements AdapterView.OnItemClickListener {
    final BanksTypeSelAcitity activity;

    BankTypeItemClickListener(BanksTypeSelAcitity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Indexes the adapter's current list, which may be filtered, so the position matches the
        // row the user sees.
        BankTypeBean bktp = activity.bkTpAdapter.getBankTypes().get(i);
        Intent intent = new Intent();
        intent.putExtra("bankTypeId", bktp.getBkTpId());
        intent.putExtra("bankTypeName", bktp.getBkTpName());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
