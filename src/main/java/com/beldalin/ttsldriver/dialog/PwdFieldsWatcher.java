/*
 * Watches the old and new password inputs of ModifyPwdActivty and keeps its submit button enabled
 * only while both have content.
 */
package com.beldalin.ttsldriver.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 原密码和新密码都填写后才能提交
 */
class PwdFieldsWatcher implements TextWatcher {
    final ModifyPwdActivty activity;

    PwdFieldsWatcher(ModifyPwdActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are checked again after every edit, whichever one changed. Because of the
        // trim, a field holding only spaces counts as empty and keeps the button disabled.
        activity.btn_right.setEnabled(activity.et_oldpwd.getText().toString().trim().length() > 0
                && activity.et_newpwd.getText().toString().trim().length() > 0);
    }
}
