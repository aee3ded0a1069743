/*
 * After every edit, updates the feedback commit button and the "len/80" counter to match the text
 * box.
 */
package com.beldalin.ttsldriver.person;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher {

	final FeedBackActivity feedbackActivity;

	FeedbackTextWatcher(FeedBackActivity c) {
		this.feedbackActivity = c;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if ("".equals(feedbackActivity.etFeedback.getText().toString().trim())) {
			feedbackActivity.btnCommit.setEnabled(false);
		} else {
			feedbackActivity.btnCommit.setEnabled(true);
		}

		// The counter uses the untrimmed length, so "ab " shows 3/80. Because this length check
		// runs last, its result decides whether the button ends up enabled.
		int len = feedbackActivity.etFeedback.getText().toString().length();
		feedbackActivity.tvIndicator.setText(len + "/80");
		if (len <= 0) {
			feedbackActivity.btnCommit.setEnabled(false);
		} else {
			feedbackActivity.btnCommit.setEnabled(true);
		}
	}
}
