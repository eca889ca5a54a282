/*
 * Checks the old, new and confirm password fields of ModifyPasswordActivity in a fixed order. The
 * first failing check shows a short toast and returns, and requestModifyPassword runs only after
 * every check passes. Because old and new values are written to the activity as they are read, an
 * early failure can leave newPassword holding its previous value.
 */
package com.calnotor.staff.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.calnotor.staff.R;

final class PasswordSubmitListener implements OnClickListener {

	final ModifyPasswordActivity activity;

	PasswordSubmitListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The text is stored on the activity so requestModifyPassword can read it; it is not
		// trimmed.
		activity.oldPassword = activity.oldPasswordEdit.getText().toString();
		if (TextUtils.isEmpty(activity.oldPassword)) {
			Toast.makeText(activity, R.string.password_old_tip,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Lengths must be 6 to 15 inclusive, so "12345" fails and "123456" passes. The old
		// password shares the new_password_tip message for this check.
		if ((activity.oldPassword.length() < 6)
				|| (activity.oldPassword.length() > 15)) {
			Toast.makeText(activity, R.string.new_password_tip,
					Toast.LENGTH_SHORT).show();
			return;
		}
		activity.newPassword = activity.newPasswordEdit.getText().toString();
		// An empty new password gets its own message before the length rule is applied.
		if ((activity.newPassword == null)
				|| (activity.newPassword.length() == 0)) {
			Toast.makeText(activity, R.string.password_new_tip,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if ((activity.newPassword.length() < 6)
				|| (activity.newPassword.length() > 15)) {
			Toast.makeText(activity, R.string.new_password_tip,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The confirm text is compared exactly, untrimmed, with the new password.
		if (!activity.confirmPasswordEdit.getText().toString()
				.equals(activity.newPassword)) {
			Toast.makeText(activity, R.string.password_confirm_error,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// This check comes after all format checks, so a new password equal to the old one is
		// reported only once both are otherwise valid.
		if (activity.oldPassword.equals(activity.newPassword)) {
			Toast.makeText(activity, R.string.password_new_equal,
					Toast.LENGTH_SHORT).show();
			return;
		}
		activity.requestModifyPassword();
	}
}
