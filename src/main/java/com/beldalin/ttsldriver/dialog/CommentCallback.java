/*
 * Receives the chosen score and trimmed comment when an evaluation is submitted.
 */
package com.beldalin.ttsldriver.dialog;

public interface CommentCallback {
    void onCommentSubmit(int score, String comment);
}
