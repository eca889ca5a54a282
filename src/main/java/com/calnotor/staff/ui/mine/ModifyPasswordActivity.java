/*
 * Android screen for changing the employee's password. Its submit button gets a
 * PasswordSubmitListener bound to this activity, and requestModifyPassword sends oldPassword and
 * newPassword to the MINE_MODIFY_PASSWORD endpoint. The results come back to onSuccess and onError
 * here. On a non-null success the screen shows the returned message, saves the new password in
 * EmployeePrefs and closes.
 */
package com.calnotor.staff.ui.mine;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import com.calnotor.staff.R;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;

/**
 * 修改密码
 * 
 */
public class ModifyPasswordActivity extends BaseActivity implements
		ResultCallback {
	EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
	private Button submitButton;
	/**
	 * These fields must hold values before requestModifyPassword runs; newPassword is also what
	 * gets saved on success.
	 */
	String oldPassword, newPassword;

	// 提交修改密码请求，确认密码与新密码相同
	void requestModifyPassword() {
		Map<String, String> params = new HashMap<>();
		params.put("old_password", oldPassword);
		params.put("new_password", newPassword);
		// The confirmation is filled from newPassword, not from confirmPasswordEdit.
		params.put("confirm_password", newPassword);
		ApiEndpoint.MINE_MODIFY_PASSWORD.createRequest(params, this, this)
				.start(new Object[0]);
	}

	@Override
	protected final void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_password);
		oldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
		newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);
		submitButton = (Button) findViewById(R.id.submit);
		setTitle(R.string.modify_password);
		setRightText("");
		submitButton.setOnClickListener(new PasswordSubmitListener(this));
	}

	@Override
	public boolean onSuccess(ApiEndpoint apiEndpoint, Object result) {
		// A null result shows nothing, saves nothing and keeps the screen open.
		if (result != null) {
			switch (apiEndpoint) {
			case MINE_MODIFY_PASSWORD:
				// The success payload is cast to String, so this endpoint must return a message
				// string.
				Toast.makeText(this, (String) result, Toast.LENGTH_SHORT)
						.show();
				EmployeePrefs.setPassword(this, newPassword);
				finish();
				break;
			default:
				break;
			}
		}
		return false;
	}

	@Override
	public boolean onError(ApiEndpoint apiEndpoint, int errorType,
			String alertString) {

		// Errors get no handling here, and false is returned.
		return false;
	}

}
