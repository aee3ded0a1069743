/*
 * Text watcher for ConfirmPhoneDialog's inputs. It enables the confirm button only when the
 * password field is non-blank and the phone field exactly matches the stored phone number. It also
 * hides the soft keyboard once the typed password equals the stored one.
 */
package com.beldalin.ttsldriver.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

class ConfirmPhoneInputWatcher implements TextWatcher {
    final ConfirmPhoneDialog dialog;

    ConfirmPhoneInputWatcher(ConfirmPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // The password is trimmed before the blank check, but the phone text is compared
        // untrimmed, so a trailing space keeps the button disabled.
        if ("".equals(dialog.et_pwd.getText().toString().trim())
                || !dialog.uspf.getPhoneNum().equals(dialog.et_phonenum.getText().toString())) {
            dialog.btn_confirm.setEnabled(false);
        } else {
            dialog.btn_confirm.setEnabled(true);
        }
        if (dialog.et_pwd.getText().toString().equals(dialog.uspf.getPwd())) {
            InputMethodManager imm = (InputMethodManager) dialog
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(dialog.et_pwd.getWindowToken(), 0);
        }
    }
}
