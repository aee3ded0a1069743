/*
 * Forwards the score and comment entered in the rating dialog to the bill detail activity's
 * submitEvaluate, reaching the activity through the listener that opened the dialog.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.dialog.CommentCallback;

class AnonymousReviewCallback implements CommentCallback {
    final AnonymousReviewListener reviewListener;

    AnonymousReviewCallback(AnonymousReviewListener anonymousReviewListener) {
        this.reviewListener = anonymousReviewListener;
    }

    @Override
    public void onCommentSubmit(int score, String comment) {
        this.reviewListener.activity.submitEvaluate(score, comment);
    }
}
