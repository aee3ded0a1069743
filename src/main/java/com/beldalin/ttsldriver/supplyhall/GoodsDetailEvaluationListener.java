/*
 * Callbacks from the evaluation view shown after a call. One closes the activity's evaluation
 * dialog; the other passes the chosen call type to the static phone-call callback.
 */
package com.beldalin.ttsldriver.supplyhall;

class GoodsDetailEvaluationListener implements EvaluationCallback {

    final CallAndEvaluateListener owner;

    GoodsDetailEvaluationListener(CallAndEvaluateListener callAndEvaluateListener) {
        owner = callAndEvaluateListener;
    }

    @Override
    public void dismiss() {
        if (owner.activity.evaluationDialog != null
                && owner.activity.evaluationDialog.isShowing()) {
            owner.activity.evaluationDialog.dismiss();
        }
    }

    @Override
    public void setCallType(int i) {
        // Forwarded only when the detail screen was opened from the supply hall or the grab-order
        // screen, with the list position extra; a missing position is sent as -1.
        if (("SupplyHallActivity".equals(owner.activity.getIntent().getStringExtra("fromWhere")) ||
                "GrabOrderMainActivity".equals(owner.activity.getIntent().getStringExtra("fromWhere")))) {
            if (GoodsDetailActivity.phoneCallBack != null) {
                int intent = owner.activity.getIntent().getIntExtra("position", -1);
                GoodsDetailActivity.phoneCallBack.onPhoneCallResult(intent, i);
            }
        }
    }
}
