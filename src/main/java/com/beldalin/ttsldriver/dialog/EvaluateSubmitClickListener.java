/*
 * Validates and sends an evaluation when submit is tapped. With no score it shows a toast. A score
 * of 3 or less also needs a non-blank comment. Otherwise the dialog closes and the listener, if
 * set, receives the score and the trimmed comment.
 */
package com.beldalin.ttsldriver.dialog;

import android.view.View;
import android.widget.EditText;

import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

class EvaluateSubmitClickListener implements View.OnClickListener {
    final EvaluateDialog owner;
    final EditText commentInput;

    EvaluateSubmitClickListener(EvaluateDialog owner, EditText commentInput) {
        this.owner = owner;
        this.commentInput = commentInput;
    }

    @Override
    public void onClick(View v) {
        if (owner.selectedScore == -1) {
            ToastUtils.show("您还未选择评价的分数呢！");
            return;
        }
        // For example, score 2 with a comment of only spaces is refused, while score 4 with an
        // empty comment goes through.
        if (owner.selectedScore <= 3 && StringUtils.isEmptyOrNull(commentInput.getText().toString().trim())) {
            ToastUtils.show("您选择了3分及以下，说说为啥给出差评吧~");
            return;
        }
        // The dialog is dismissed before the callback, so the callback runs with it already
        // closed.
        owner.dismiss();
        if (owner.listener != null) {
            owner.listener.onCommentSubmit(owner.selectedScore, commentInput.getText().toString().trim());
        }
    }
}
