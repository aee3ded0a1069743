/*
 * Applies a call result reported from the detail screen to the supply list: the row at position
 * gets "isct" set to callType and the list redraws; position -1 is skipped.
 */
package com.beldalin.ttsldriver.supplyhall;

import java.util.Map;

class PhoneCallBackListener implements PhoneCallResultCallback {
    final OpenGoodsDetailListener parent;

    PhoneCallBackListener(OpenGoodsDetailListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPhoneCallResult(int position, int callType) {
        if (position != -1) {
            ((Map) parent.adapter.items.get(position)).put("isct", callType + "");
            parent.adapter.activity.adapter.notifyDataSetChanged();
        }
    }
}
