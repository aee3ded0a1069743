/*
 * Updates the score label, the stored rating and the comment hint when the rating bar changes, and
 * sets whether the submit button is enabled.
 */
package com.beldalin.ttsldriver.grad;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final CompleteBillActivity activity;

    RatingChangeListener(CompleteBillActivity paramCompleteBillActivity) {
        this.activity = paramCompleteBillActivity;
    }

    public void onRatingChanged(RatingBar paramRatingBar, float paramFloat, boolean paramBoolean) {
        // The rating is truncated to an int, so 4.5 is stored as "4".
        this.activity.userStar = ("" + (int) paramFloat);
        this.activity.tv_star_score.setText((int) paramFloat + "分");
        // At 3 or below an empty comment disables submit and non-empty text leaves it unchanged;
        // values above 3 other than exactly 4, such as 3.5 or 5, take the last branch.
        if (paramFloat <= 3.0F) {
            if ("".equals(this.activity.et_comment.getText().toString().trim())) {
                this.activity.btn_right.setEnabled(false);
            }
            this.activity.et_comment.setHint("您给出了差评，请填写理由");
        } else if (paramFloat == 4.0F) {
            this.activity.btn_right.setEnabled(true);
            this.activity.et_comment.setHint("谢谢好评，您如实的评价非常宝贵！");
        } else {
            this.activity.btn_right.setEnabled(true);
            this.activity.et_comment.setHint("点击评价，您的评价对其他司机很有帮助！");
        }
    }
}
