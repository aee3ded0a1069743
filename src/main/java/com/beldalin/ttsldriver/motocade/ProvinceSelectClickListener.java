/*
 * Opens the province picker for RecomCorpActivity. It passes the activity's class as "retClass"
 * and the current selection as "proSel", and asks for a result under request code 0; the top
 * button is briefly disabled first.
 */
package com.beldalin.ttsldriver.motocade;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.dictionaries.ProvinceSelectActivity;
import com.beldalin.ttsldriver.util.AppHelper;

class ProvinceSelectClickListener implements View.OnClickListener {
    final RecomCorpActivity activity;

    @Override
    public void onClick(View view) {
        AppHelper.disableClickBriefly(activity.topButton);
        Intent intent = new Intent(activity, ProvinceSelectActivity.class);
        intent.putExtra("retClass", activity.getClass());
        intent.putExtra("proSel", activity.selectedProvinceNames);
        activity.startActivityForResult(intent, 0);
    }

    ProvinceSelectClickListener(RecomCorpActivity recomCorpActivity) {
        activity = recomCorpActivity;
    }
}
