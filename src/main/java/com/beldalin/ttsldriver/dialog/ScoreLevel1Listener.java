/*
 * Handles a tap on the 1-point option of the evaluation dialog. It hands all five radio images to
 * the owner's resetRadios and records score 1 in the owner. It then marks the first image selected
 * and sets the submit button from the current comment. Because scores of 3 or less require a
 * comment, submit is enabled and colored light blue only when the trimmed comment is non-empty;
 * otherwise it is disabled and grey.
 */
package com.beldalin.ttsldriver.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.StringUtils;

class ScoreLevel1Listener implements View.OnClickListener {
    final EvaluateDialog owner;
    final ImageView star5;
    final ImageView star4;
    final ImageView star3;
    final ImageView star2;
    final ImageView star1;
    final EditText commentInput;
    final TextView submitButton;

    ScoreLevel1Listener(EvaluateDialog owner, ImageView star5, ImageView star4, ImageView star3, ImageView star2, ImageView star1, EditText commentInput, TextView submitButton) {
        this.owner = owner;
        this.star5 = star5;
        this.star4 = star4;
        this.star3 = star3;
        this.star2 = star2;
        this.star1 = star1;
        this.commentInput = commentInput;
        this.submitButton = submitButton;
    }

    @Override
    public void onClick(View v) {
        // The reset comes before this option is marked, so a previously marked image does not stay
        // selected alongside it.
        owner.resetRadios(new ImageView[]{star5, star4, star3, star2, star1});
        owner.selectedScore = 1;
        star1.setImageResource(R.mipmap.radio_btn_select);
        // This check is needed because CommentCountWatcher skips the button while no score is
        // chosen. For example, typing "late" first and then tapping this option enables submit
        // here.
        if (StringUtils.isEmptyOrNull(commentInput.getText().toString().trim())) {
            submitButton.setEnabled(false);
            submitButton.setTextColor(owner.activity.getResources().getColor(R.color.black_three));
        } else {
            submitButton.setEnabled(true);
            submitButton.setTextColor(owner.activity.getResources().getColor(R.color.light_blue));
        }
    }
}
