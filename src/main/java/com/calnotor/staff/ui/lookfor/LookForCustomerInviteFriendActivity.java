/*
 * Shows the invite screen for a contact whose user_id is "0", using the name and phone that
 * ListItemClickListener put in the intent extras. The name fills both the name field and its
 * label. The send button is handled by an InviteSmsClickListener that is given this activity.
 */
package com.calnotor.staff.ui.lookfor;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.ui.baseui.BaseActivity;

public class LookForCustomerInviteFriendActivity extends BaseActivity {
	/**
	 * Package-private, unlike the other fields, so classes in this package can read it.
	 */
	String phoneNumber;
	private Button inviteButton;
	private TextView nameText;
	private TextView phoneText;
	private TextView nameLabel;

	private String inviteeName;

	@Override
	protected final void initView(final Bundle savedInstanceState) {
		setTitle(R.string.invite);
		setContentView(R.layout.look_for_customer_invite);
		setRightText(null);
		getIntent();
		inviteeName = getIntent().getStringExtra("name");
		phoneNumber = getIntent().getStringExtra("phone_num");
		nameText = (TextView) findViewById(R.id.invite_receiver_name);
		phoneText = (TextView) findViewById(R.id.invite_receiver_phone);
		nameLabel = (TextView) findViewById(R.id.invite_receiver_name_label);
		nameText.setText(inviteeName);
		phoneText.setText(phoneNumber);
		nameLabel.setText(inviteeName);
		inviteButton = (Button) findViewById(R.id.send_invite_sms_button);
		inviteButton.setOnClickListener(new InviteSmsClickListener(this));
	}
}
