/*
 * Filters the bank type list as the search text changes. Empty text restores the full list, and
 * any other text keeps the types whose name contains it. The adapter is then refreshed.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.text.Editable;
import android.text.TextWatcher;

import com.beldalin.ttsldriver.bean.BankTypeBean;

import java.util.ArrayList;
import java.util.List;

class BankTypeSearchWatcher implements TextWatcher {
    final BanksTypeSelAcitity activity;

    BankTypeSearchWatcher(BanksTypeSelAcitity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Nothing is filtered until the full list has been loaded.
        if (activity.bkTpDataLst != null) {
            String filterNm = activity.bkTypeNmEt.getText().toString();
            if ("".equals(filterNm)) {
                activity.bkTpAdapter.setBankTypes(activity.bkTpDataLst);
                activity.bkTpAdapter.notifyDataSetChanged();
            } else {
                int bkLen = activity.bkTpDataLst.size();
                // A new list is built each time, so the full list in bkTpDataLst is never altered.
                List<BankTypeBean> bankTypes = new ArrayList<BankTypeBean>();
                for (int j = 0; j < bkLen; j++) {
                    // The match is a case-sensitive substring test; for example, "bank" does not
                    // match "Bank of X".
                    if (activity.bkTpDataLst.get(j).getBkTpName().contains(filterNm)) {
                        bankTypes.add(activity.bkTpDataLst.get(j));
                    }
                }
                activity.bkTpAdapter.setBankTypes(bankTypes);
                activity.bkTpAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
