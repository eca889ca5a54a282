/*
 * Takes a typed code and opens a check screen for it. verify_type 1, the default when the extra is
 * absent, treats the code as a coupon code and opens the coupon check; 2 treats it as an order
 * number and opens the order details. initContent picks the title and hint from the type, and
 * onClick validates the trimmed code and navigates.
 */
package com.calnotor.staff.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.ui.Navigator;
import com.calnotor.staff.ui.baseui.BaseActivity;

import java.util.HashMap;

/**
 * 快速已扫码,扫描
 */
public class FastCheckOrderActivity extends BaseActivity implements OnClickListener {

	private EditText codeInput;
	private Button submitButton;

	private NumberKeyListener keyListener = new CodeKeyListener(this);

	private int verifyType;

	@Override
	protected final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.fast_check_main_layout);
		verifyType = getIntent().getIntExtra("verify_type", 1);
		codeInput = (EditText) findViewById(R.id.fast_check_edit_code);
		submitButton = (Button) findViewById(R.id.fast_check_submit_btn);
		// Every type other than 1 gets the order title and hint, but submit acts only for types 1
		// and 2.
		if (verifyType == 1) {
			setTitle(R.string.app_coupon_check_title);
			codeInput.setHint(R.string.app_coupon_check_hint);
		} else {
			setTitle(R.string.app_order_check_title);
			codeInput.setHint(R.string.app_order_check_hint);
		}
		setRightText(null);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 立即提交按钮
		case R.id.fast_check_submit_btn:
			boolean flag = true;
			// Whitespace-only input counts as empty; it shows a type-specific long toast and
			// nothing is opened.
			if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
				if (verifyType == 1) {
					Toast.makeText(this, R.string.tip_coupon_code_null, Toast.LENGTH_LONG).show();
				} else if (verifyType == 2) {
					Toast.makeText(this, R.string.app_hint_order_no, Toast.LENGTH_LONG).show();
				}
				flag = false;
			}
			if (flag) {
				HashMap<String, String> payload = new HashMap<String, String>();
				if (verifyType == 1) {
					Bundle data=new Bundle();
					// The coupon screen receives the trimmed code under "coupon_info".
					data.putString("coupon_info", codeInput.getText().toString().trim());
					Navigator.openCouponCheck(this, data);
				} else if (verifyType == 2) {
					Bundle data=new Bundle();
					// The order screen receives the trimmed number under
					// ParamConstants.keyOrderNo.
					data.putString(ParamConstants.keyOrderNo, codeInput.getText().toString().trim());
					Navigator.gotoOrderDetailActivity(this, data);
				}
				

			}
			break;
		}
	}
}
