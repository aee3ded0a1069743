/*
 * Filters the add-goods list as the user types. On each change it rebuilds searchList from the
 * normalList entries whose GoodsName contains the typed text, copies them into carList and
 * refreshes the adapter. Empty text restores the full normalList.
 */
package com.beldalin.ttsldriver.etms;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Map;

class GoodsSearchWatcher implements TextWatcher {

    final AddGoodsActivity activity;

    GoodsSearchWatcher(AddGoodsActivity addGoodsActivity) {
        activity = addGoodsActivity;
    }

    public void afterTextChanged(Editable paramEditable) {
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // searchList is cleared on every keystroke, so it holds only the matches for the current
        // text.
        activity.searchList.clear();
        if (paramCharSequence != null && !"".equals(paramCharSequence)) {
            for (int i = 0; i < activity.normalList.size(); i++) {
                Map localMap = (Map) activity.normalList.get(i);
                // This is a case-sensitive substring test: typing "bo" keeps "box" and "robot" but
                // not "Box"; a row whose GoodsName is null would throw here.
                if (((String) localMap.get("GoodsName")).contains(paramCharSequence.toString())) {
                    activity.searchList.add(localMap);
                }
            }

            // carList is cleared and refilled in place, so the same list object stays in use.
            activity.carList.clear();
            activity.carList.addAll(activity.searchList);
        } else {
            activity.carList.clear();
            activity.carList.addAll(activity.normalList);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
