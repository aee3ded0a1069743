/*
 * Bridges EvaluationView back to the supply hall after a confirmed call: it closes the adapter's
 * shared dialog and writes the chosen evaluation id into the clicked row.
 */
package com.beldalin.ttsldriver.supplyhall;

import java.util.Map;

class EvaluationDialogListener implements EvaluationCallback {
    final CallConfirmListener parent;

    EvaluationDialogListener(CallConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void dismiss() {
        if (null != parent.clickListener.adapter.dialog && parent.clickListener.adapter.dialog.isShowing()) {
            parent.clickListener.adapter.dialog.dismiss();
        }
    }

    @Override
    public void setCallType(int count) {
        ((Map) parent.clickListener.adapter.items.get(parent.clickListener.position)).put("isct", count + "");

        // The row's "isct" value, set from count as text, picks the contact icon on the next bind,
        // so notifying the adapter redraws it.
        parent.clickListener.adapter.activity.adapter.notifyDataSetChanged();
    }
}
