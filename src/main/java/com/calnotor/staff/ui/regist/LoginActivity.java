/*
 * Handles employee sign-in: the screen prefills a saved username, checks both fields when the
 * login button is pressed, and sends them to the login endpoint with itself as the result
 * callback. A login response is stored in shared preferences and then starts a profile request, a
 * friend refresh, an IM connection and, when a push client id exists, a device token upload. Only
 * the profile response moves the user on: its first employee record is saved and MainActivity
 * replaces this screen.
 */
package com.calnotor.staff.ui.regist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.friend.FriendManager;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.regist.EmployeeInfo;
import com.calnotor.staff.model.regist.LoginInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.receiver.GexinSdkMsgReceiver;
import com.calnotor.staff.ui.MainActivity;
import com.calnotor.staff.ui.StoreApplication;
import com.calnotor.staff.ui.baseui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 * 
 */
public class LoginActivity extends BaseActivity implements
		View.OnClickListener, ResultCallback {

	/**
	 * Holds the activity as a Context, which onClick and onSuccess pass to requests, FriendManager
	 * and EmployeePrefs.
	 */
	private Context context = this;
	/** 用户名 */
	private EditText userNameInput;
	/** 密码 */
	private EditText passwordInput;
	/** 登录 */
	private Button loginButton;

	/** 用户名 */
	private String userName;
	/** 密码 */
	private String password;

	/** 初始化控件 */
	@Override
	protected final void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		userNameInput = (EditText) findViewById(R.id.et_user_name);
		passwordInput = (EditText) findViewById(R.id.et_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		setTitle(R.string.title_login);
		
		SharedPreferences sp = getSharedPreferences(
				"employee_info_sharedPreferences",
				Context.MODE_PRIVATE);
		// Prefills the last stored username from the same prefs file that a successful login
		// writes. A null or empty value leaves the field blank.
		String mName = sp.getString("username",null);
		if(!TextUtils.isEmpty(mName))userNameInput.setText(mName);
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// The password is checked only when the username is present, so each click shows at
			// most one toast; for example, with both fields empty only the mobile hint appears.
			boolean success = true;
			// 用户名
			userName = userNameInput.getText().toString();
			if (TextUtils.isEmpty(userName)) {
				Toast.makeText(LoginActivity.this,
						R.string.input_error_hint_mobile, Toast.LENGTH_SHORT).show();
				success = false;
			} else {
				// 验证密码
				password = passwordInput.getText().toString();
				if (TextUtils.isEmpty(password)) {
					Toast.makeText(LoginActivity.this,
							R.string.error_hint_password, Toast.LENGTH_SHORT)
							.show();
					success = false;
				}
			}
			if (success) {
				// The request reads the values from the inputs again instead of using the userName
				// and password fields, which hold the same text at this point.
				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put(ParamConstants.keyUsername, userNameInput.getText().toString());
				paramMap.put(ParamConstants.keyPassword, passwordInput.getText().toString());
				ApiEndpoint.EMPLOYEE_LOGIN.createRequest(
						paramMap, context, this).execute();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onError(ApiEndpoint endPoint, int code, String msg) {
		// Returns true only for ADD_TOKEN failures; login and profile errors return false.
		return endPoint == ApiEndpoint.ADD_TOKEN;
	}

	@Override
	public boolean onSuccess(ApiEndpoint endPoint, Object data) {
		// A null result returns false before either branch casts it.
		if (data == null) {
			return false;
		}
		switch (endPoint) {
		case EMPLOYEE_LOGIN:
			// Each login field is written under a fixed key in the same prefs file that initViews
			// reads, and the session key is kept through EmployeePrefs.setUserKey.
			LoginInfo loginInfo = (LoginInfo) data;
			if(context!=null && loginInfo!=null){
				SharedPreferences sp = getSharedPreferences("employee_info_sharedPreferences",Context.MODE_PRIVATE);
				EmployeePrefs.putPreference(sp, "employee_id", loginInfo.getEmployee_id());
				EmployeePrefs.putPreference(sp, "mobile", loginInfo.getMobile());
				EmployeePrefs.putPreference(sp, "store_id", loginInfo.getStore_id());
				EmployeePrefs.putPreference(sp, "store_name", loginInfo.getStore_name());
				EmployeePrefs.putPreference(sp, "invitation_code", loginInfo.getInvitation_code());
				EmployeePrefs.putPreference(sp, "category_privileges", loginInfo.getCategory_privileges());
				EmployeePrefs.putPreference(sp, "brand_privileges", loginInfo.getBrand_privileges());
				EmployeePrefs.putPreference(sp, "role_id", loginInfo.getRole_id());
				EmployeePrefs.setUserKey(this, loginInfo.getUser_skey());
			}
			// Stores the password captured in onClick, which is the text that passed validation.
			EmployeePrefs.setPassword(context, password);
			StoreApplication.getInstance().connectIm();
			loginInfo.getStore_id();
			// The profile request uses this activity as its callback, so its response comes back
			// here as EMPLOYEE_PROFILE, the step that actually leaves the screen.
			ApiEndpoint.EMPLOYEE_PROFILE
					.createRequest(null, this, this).execute();
			FriendManager.getInstance(context).refreshFriends();
			String clientId = GexinSdkMsgReceiver.getClientId();
			// The device token is uploaded only when the push receiver has a non-empty client id;
			// otherwise this step is skipped.
			if (!TextUtils.isEmpty(clientId)) {
				HashMap<String, String> parammap = new HashMap<String, String>();
				parammap.put("device_token", clientId);
				ApiEndpoint.ADD_TOKEN
						.createRequest(parammap, null, this).execute();
			}
			break;
		case EMPLOYEE_PROFILE:
			ListModel listModel = (ListModel) data;
			// Only element 0 of the list is saved, and only that case opens MainActivity; a null
			// or empty list leaves the user on this screen with no message.
			EmployeeInfo[] employeeInfos = (EmployeeInfo[]) listModel.getList();
			if (employeeInfos != null && employeeInfos.length > 0) {
				EmployeePrefs.saveEmployeeInfo(employeeInfos[0], this);
				Intent intent = new Intent(LoginActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
		// Every path through onSuccess returns false.
		return false;
	}
}
