/*
 * Lets the user edit a friend's remark. It reads the friend id and current remark from the
 * launching intent and prefills the input with that remark. On the right-button click it sends the
 * trimmed text and the friend id to FRIEND_REMARK. On success it stores the saved remark back in
 * the same intent, returns RESULT_OK and finishes. Errors are not handled.
 */
package com.calnotor.staff.ui.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;

import java.util.HashMap;

public class FriendNoteActivity extends BaseActivity implements ResultCallback {

	private EditText noteInput;

	private String friendId;

	String remark;

	@Override
	protected final void onCreateContent(Bundle savedInstanceState) {

		setContentView(R.layout.contentlayout_friend_note);

		Intent intent = getIntent();
		friendId = intent.getStringExtra("friend_id");
		remark = intent.getStringExtra(ParamConstants.keyRemark);
		// Defaulting to "" keeps setText and setSelection(remark.length()) below from receiving
		// null.
		remark = remark == null ? "" : remark;
		setTitle(R.string.title_friend_note);
		setRightText(R.string.btn_save);
		setRightImage(0);
		// 默认不能保存
		rightButton.setClickable(false);
		rightButton.setEnabled(false);

		noteInput = (EditText) findViewById(R.id.note_input);
		noteInput.setText(remark);
		// Places the cursor after the prefilled text.
		noteInput.setSelection(remark.length());
		noteInput.addTextChangedListener(new NoteTextWatcher(this));
	}

	@Override
	protected final boolean onLeftClick(View view) {
		return super.onLeftClick(view);
	}

	@Override
	protected final void onRightClick(View view) {
		super.onRightClick(view);
		// Whitespace-only input is sent as an empty remark.
		String remark = noteInput.getText() == null ? "" : noteInput.getText().toString().trim();
		HashMap<String, String> map = new HashMap<>();
		map.put(ParamConstants.keyRemark, remark);
		map.put("friend_id", friendId);
		ApiEndpoint.FRIEND_REMARK.createRequest(map, this, this).execute(new Object[0]);
	}

	@Override
	public boolean onSuccess(ApiEndpoint endpoint, Object result) {
		switch (endpoint) {
		case FRIEND_REMARK:
			remark = noteInput.getText() == null ? "" : noteInput.getText().toString().trim();
			Toast.makeText(this, "已添加备注名", Toast.LENGTH_SHORT).show();
			// The caller reads the new remark from the result intent under keyRemark.
			getIntent().putExtra(ParamConstants.keyRemark, remark);
			setResult(Activity.RESULT_OK, getIntent());
			finish();
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onError(ApiEndpoint endpoint, int code, String message) {
		return false;
	}
}
