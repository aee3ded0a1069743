/*
 * Enforces a 200-character limit on the comment box, keeps the count label current, and keeps the
 * submit button disabled while a rating of 1 to 3 has no comment.
 */
package com.beldalin.ttsldriver.grad;

import android.text.Editable;
import android.text.TextWatcher;

import com.beldalin.ttsldriver.util.ToastUtils;

class CommentTextWatcher implements TextWatcher {
    private int selectionEnd;
    final CompleteBillActivity activity;
    /**
     * Set by onTextChanged, which runs before afterTextChanged, so it holds the text of the change
     * being processed.
     */
    private CharSequence lastText;
    private int selectionStart;

    CommentTextWatcher(CompleteBillActivity paramCompleteBillActivity) {
        this.activity = paramCompleteBillActivity;
    }

    public void afterTextChanged(Editable paramEditable) {
        this.selectionStart = this.activity.et_comment.getSelectionStart();
        this.selectionEnd = this.activity.et_comment.getSelectionEnd();
        if (this.lastText.length() > 200) {
            ToastUtils.show("最多输入200个字");
            // Removes the excess just before the cursor: with 205 characters and the cursor at
            // 205, it deletes positions 200 to 205.
            paramEditable.delete(this.selectionEnd - (paramEditable.length() - 200), this.selectionEnd);
            this.activity.et_comment.setText(paramEditable);
            this.activity.et_comment.setSelection(this.activity.et_comment.getText().toString().length());
        } else {
            this.activity.tv_textnum.setText(this.lastText.length() + "/" + 200);
        }
        // userStar holds the integer rating as text; a low rating with blank or whitespace-only
        // text returns early so the button stays disabled.
        if (("1".equals(this.activity.userStar)) || ("2".equals(this.activity.userStar)) || ("3".equals(this.activity.userStar))) {
            if ("".equals(this.activity.et_comment.getText().toString().trim())) {
                this.activity.btn_right.setEnabled(false);
                this.activity.et_comment.setHint("您给出了差评，请填写理由");
                return;
            }
        }
        this.activity.btn_right.setEnabled(true);
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        this.lastText = paramCharSequence;
    }
}
