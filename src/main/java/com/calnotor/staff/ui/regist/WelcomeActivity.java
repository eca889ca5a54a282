/*
 * Entry screen that checks for a network, asks the server for a version check and then routes the
 * user onward. With no connection, onResume shows a retry/exit dialog instead. A successful check
 * either shows an update dialog or calls enterApp. enterApp opens the main screen when a user key
 * is stored and the login screen otherwise. A failed check goes straight to login.
 */
package com.calnotor.staff.ui.regist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obnonia.commonlibs.utils.AppUtils;
import com.obnonia.commonlibs.view.UpdateDialog;
import com.calnotor.staff.R;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.regist.VersionInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.ui.MainActivity;
import com.calnotor.staff.ui.StoreApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 欢迎界面
 */
public class WelcomeActivity extends Activity implements
		com.calnotor.staff.net.ResultCallback {

	private Context context = this;
	/**
	 * Built on the first offline resume and reused, so later offline resumes only show it again.
	 */
	AlertDialog.Builder networkDialog = null;
	
	/**
	 * Set only after a non-null version result, so every resume before then repeats the network
	 * and version check.
	 */
	private boolean versionChecked = false;

	private void openLoginScreen() {
		// Open the login screen
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	protected final void enterApp() {
		// A non-empty stored user key counts as signed in: connectIm runs before the main screen
		// opens. An empty or missing key leads to login.
		if (!TextUtils.isEmpty(EmployeePrefs.getUserKey(context))) {
			StoreApplication.getInstance().connectIm();
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		} else {
			openLoginScreen();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
	}

	@Override
	public boolean onError(ApiEndpoint endpoint, int id, String msg) {
		switch (endpoint) {
		case CHECK_VERSION:
			openLoginScreen();
			break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StoreApplication.getInstance().setCurrentActivity(this);
		if (!versionChecked) {
			ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			boolean hasNetwork = false;
			// A missing connectivity service, a null or empty network list, or no network in the
			// CONNECTED state leaves hasNetwork false, so the offline dialog appears.
			if (cm != null) {
				NetworkInfo[] infos = cm.getAllNetworkInfo();
				if (infos != null && infos.length > 0) {
					for (int i = 0; i < infos.length; i++) {
						if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
							hasNetwork = true;
							break;
						}
					}
				}
			}

			if (hasNetwork) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("agent_id", "2");
				params.put("version_code", String.valueOf(AppUtils.getVersionCode(this)));
				ApiEndpoint
						.CHECK_VERSION
						.createRequest(params, getApplicationContext(), this)
						.start();
			} else {
				if (networkDialog == null) {
					networkDialog = new AlertDialog.Builder(this);
					networkDialog.setTitle(R.string.message_network_unavailable)
							.setMessage(R.string.message_network_open);
					networkDialog.setPositiveButton(R.string.btn_retry,
							new RetryClickListener(this)).setNegativeButton(
							R.string.btn_exit, new ExitDialogListener(this));
				}
				networkDialog.show();
			}
		}

	}

	@Override
	public boolean onSuccess(ApiEndpoint endpoint, Object data) {
		// Results that arrive after the activity has begun finishing are ignored, and the method
		// returns true instead of false.
		if (!this.isFinishing()) {
			switch (endpoint) {
			case CHECK_VERSION:
				VersionInfo versionInfo = (VersionInfo) data;
				if (versionInfo != null) {
					versionChecked = true;
					int update_flag = versionInfo.getUpdate();
					// Flag 0 falls through to enterApp. Any other value shows the dialog and
					// breaks before enterApp, leaving the next step to the dialog's listeners.
					// With flag 2, cancelling enters the app; with flag 1, the second button is
					// hidden.
					if (update_flag != 0) {
						UpdateDialog updateDialog = new UpdateDialog(this);
						updateDialog
								.setOnKeyListener(new BackKeyListener(this,updateDialog));
						if (update_flag == 2)
							updateDialog
									.setOnCancelListener(new DialogCancelListener(this));
						else if (update_flag == 1)
							updateDialog.findViewById(android.R.id.button2)
									.setVisibility(View.GONE);

						updateDialog.showUpdate(versionInfo);
						break;
					}
				}
				enterApp();
				break;
			}
			return false;
		}
		return true;
	}

}
