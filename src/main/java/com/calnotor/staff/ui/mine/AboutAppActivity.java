/*
 * Shows the about screen, with the app's version name from AppUtils inserted into a localized
 * format string.
 */
package com.calnotor.staff.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.obnonia.commonlibs.utils.AppUtils;
import com.calnotor.staff.R;
import com.calnotor.staff.ui.baseui.BaseActivity;

public class AboutAppActivity extends BaseActivity {

	private TextView versionText;

	@Override
	protected final void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.about_app_activity);
		versionText = (TextView) findViewById(R.id.tv_app_version);

		// 设置界面标题
		setTitle(R.string.title_about_app_activity);
		setRightText("");

		// String.format gets one argument, the version name, to fill the format resource's
		// placeholder.
		String versionName = AppUtils.getVersionName(this);
		String format = getResources().getString(R.string.mine_about_version_format);
		versionText.setText(String.format(format, versionName));
	}
}
