package com.beldalin.ttsldriver.etms;

import android.text.Editable;
import android.text.TextWatcher;

import com.beldalin.ttsldriver.R;

/** Toggles the submit button state based on whether the refusal reason input is empty. */
class RefuseReasonWatcher implements TextWatcher {
    final RefuseSignActivity activity;

    RefuseReasonWatcher(RefuseSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable edit) {
        activity.editStr = activity.reason_edit.getText().toString();
        if ("".equals(activity.editStr)) {
            activity.submit.setTextColor(activity.getResources().getColor(R.color.all_btn_tv_color));
            activity.submit.setBackgroundResource(R.drawable.fill_content_grey);
            activity.submit.setEnabled(false);
        } else {
            activity.submit.setTextColor(activity.getResources().getColor(R.color.white));
            activity.submit.setBackgroundResource(R.drawable.position_blue_selector);
            activity.submit.setEnabled(true);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }
}
