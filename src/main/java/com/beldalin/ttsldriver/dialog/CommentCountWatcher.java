/*
 * Keeps an evaluation dialog's comment counter and submit button in step with the comment box.
 * After each edit it shows the trimmed length out of 72. When the selected score is 1 to 3 it also
 * enables the submit button only for a non-blank comment, recoloring it to match.
 */
package com.beldalin.ttsldriver.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

class CommentCountWatcher implements TextWatcher {
    final EvaluateDialog owner;
    final TextView countView;
    final TextView submitButton;

    CommentCountWatcher(EvaluateDialog owner, TextView countView, TextView submitButton) {
        this.owner = owner;
        this.countView = countView;
        this.submitButton = submitButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trims before counting, so input of only spaces gives 0 and keeps submit disabled.
        int length = editable.toString().trim().length();
        countView.setText(length + "/72");
        // With no score yet (-1) or a score above 3, the button keeps whatever state was set last,
        // for example by a score listener.
        if (owner.selectedScore == -1 || owner.selectedScore > 3) {
            return;
        }
        if (length > 0) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(owner.activity.getResources().getColor(R.color.light_blue));
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(owner.activity.getResources().getColor(R.color.black_three));
        }
    }
}
