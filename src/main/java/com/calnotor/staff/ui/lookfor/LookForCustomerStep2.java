/*
 * Shows the contacts permission step reached from the invite panel, and its confirm button is
 * handled by PermissionDialogClickListener. The activity also holds a ContactsPermissionListener
 * as a dialog click listener, built with this activity when the instance is constructed, before
 * initView runs.
 */
package com.calnotor.staff.ui.lookfor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.baseui.BaseActivity;

public class LookForCustomerStep2 extends BaseActivity {

	private final String tag = "LookForCustomerStep2";

	private Button confirmButton;

	@Override
	protected final void initView(final Bundle savedInstanceState) {
		setContentView(R.layout.look_for_customer_step2);
		setTitle(R.string.match_mail_list);
		setRightText(null);
		confirmButton = (Button) findViewById(R.id.contact_permission_dialog_confirm_button);
		confirmButton.setOnClickListener(new PermissionDialogClickListener(
				this));
	}

	DialogInterface.OnClickListener dialogListener = new ContactsPermissionListener(
			this);
}
