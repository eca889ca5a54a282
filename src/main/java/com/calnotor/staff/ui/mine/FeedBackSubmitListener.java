/*
 * Checks the trimmed text of the feedback input and passes it to FeedBackActivity.submitFeedback.
 * Empty or overlong text shows a short toast and stops the submit instead.
 */
package com.calnotor.staff.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.calnotor.staff.R;

final class FeedBackSubmitListener implements OnClickListener {
	final FeedBackActivity activity;

	FeedBackSubmitListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String content = activity.contentInput.getText().toString().trim();

		if (TextUtils.isEmpty(content)) {
			Toast.makeText(activity, R.string.feedback_null_tips, Toast.LENGTH_SHORT).show();
			return;
		}

		// Length is counted after trimming, so 140 characters with extra spaces around them still
		// pass, and 141 are rejected.
		if (content.length() > 140) {
			Toast.makeText(activity, R.string.feedback_length_tips, Toast.LENGTH_SHORT).show();
			return;
		}

		FeedBackActivity.submitFeedback(activity, content);
	}
}
