/*
 * Shows two buttons that both open FastCheckOrderActivity and differ only in the verify_type
 * extra: btn01 passes 1 and btn02 passes 2. initViews sets the layout and title, clears the left
 * text and registers this activity as the click listener of both buttons.
 */
package com.calnotor.staff.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.order.FastCheckOrderActivity;

/**
 * @ClassName VerifyActivity 
 * @Description 收银员核销入口界面 
 */
public class VerifyActivity extends BaseActivity implements View.OnClickListener {
	private Button firstButton;
	private Button secondButton;

	@Override
	protected final void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.verify);
		setTitle(R.string.verify_title);
		setLeftText(null);

		firstButton = (Button) findViewById(R.id.btn01);
		secondButton = (Button) findViewById(R.id.btn02);

		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other view id falls through with no action.
		switch (v.getId()) {
		case R.id.btn01:
			startFastCheckOrder(1);
			break;
		case R.id.btn02:
			startFastCheckOrder(2);
			break;
		}

	}

	/**
	 * 打开快速核单界面
	 */
	private void startFastCheckOrder(int verifyType) {
		Intent intent = new Intent(VerifyActivity.this,
				FastCheckOrderActivity.class);
		intent.putExtra("verify_type",verifyType);
		startActivity(intent);
	}

}
