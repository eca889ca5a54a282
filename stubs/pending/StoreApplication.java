// Build scaffold, not a stand-in: the members of ui/StoreApplication.java that the request layer
// calls, until that file joins the build (then delete this file). Kept flat in stubs/pending so
// the first-commit file's exclude pattern does not match it.
package com.calnotor.staff.ui;

import android.app.Activity;
import android.app.Application;

public class StoreApplication extends Application {

	private static StoreApplication instance;

	private Activity currentActivity;

	public static StoreApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public final void setCurrentActivity(Activity activity) {
		this.currentActivity = activity;
	}

	public final void onLoginError() {
	}

	public final Activity getCurrentActivity() {
		return currentActivity;
	}
}
