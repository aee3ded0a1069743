/*
 * Keeps the card number field formatted and its bank name and code in sync as the user types. Each
 * edit resets the activity's check flag. The digits are recorded without spaces before and after
 * the change, and when they differ the bank fields are cleared or filled from the first six
 * digits. The field is then rewritten with a space after every four digits and the button state is
 * refreshed. Setting the text inside afterTextChanged fires the watcher again, but that pass sees
 * equal digits before and after and stops.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.fastjson.JSON;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.List;
import java.util.Map;

class BankCardNoWatcher implements TextWatcher {
    final BindsBanksActivity activity;

    BankCardNoWatcher(BindsBanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Any edit marks the number as unchecked, so BankNoFocusListener runs the check again when
        // focus leaves the field.
        activity.bksChkFlag = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                                  int i3) {
        activity.beforText = charSequence.toString().replaceAll(" ", "");
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.afterText = s.toString().replaceAll(" ", "");
        if (!activity.beforText.equals(activity.afterText)) {
            // Fewer than six digits cannot identify a bank, so the name and code are cleared.
            if (activity.afterText.length() < 6) {
                activity.bksBankRnameEt.setText("");
                activity.bankRcodeTv.setText("");
            } else if (activity.afterText.length() == 6 || !activity.beforText.startsWith(activity.afterText.substring(0, 6))) {
                // Look up the bank by the first six digits of the card number
                boolean isOk = false;
                // The lookup runs when the sixth digit arrives or when the first six digits
                // change. For example, before "6222021" and after "6228021": the old text does not
                // start with "622802", so the lookup runs. The raw bank_bin JSON is read and
                // parsed again on every lookup.
                List<Map<String, String>> lst = JSON.parseObject(StringUtils.readStream(activity.getResources().openRawResource(R.raw.bank_bin)),
                        new BankBinTypeReference(this));
                for (Map<String, String> bin : lst) {
                    // A matching bin gives a bkName, which must also appear in the hdb_banks_lst
                    // array, whose entries are "code,name". Only a bank found there is accepted.
                    if (bin.get("bin").equals(activity.afterText.substring(0, 6))) {
                        String bname=bin.get("bkName");
                        String[] bkNmLst = activity.getResources().getStringArray(R.array.hdb_banks_lst);
                        for (String bk : bkNmLst) {
                            String[] bkArr = bk.split(",");
                            if(bname.equals(bkArr[1])){
                                String brcode = bkArr[0];
                                isOk = true;
                                activity.bksBankRnameEt.setText(bname);
                                activity.bankRcodeTv.setText(brcode);
                                break;
                            }
                        }
                    }
                }
                // A bin that is unmatched or not listed clears both fields and shows a toast that
                // the card is not supported.
                if(!isOk){
                    ToastUtils.show("暂不支持此银行卡");
                    activity.bksBankRnameEt.setText("");
                    activity.bankRcodeTv.setText("");
                }
            }
            // Group the digits in blocks of four
            String bankNo = activity.afterText.replaceAll("(\\d{4})(?=\\d)", "$1 ");
            activity.bksBankNoEt.setText(bankNo);
            // Puts the cursor after the last character of the reformatted text.
            activity.bksBankNoEt.setSelection(bankNo.length());
            activity.changeButton();
        }
    }
}
