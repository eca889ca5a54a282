/*
 * Lets the employee send free-text feedback to the MINE_FEEDBACK endpoint. submitFeedback puts the
 * text under the "content" key and runs the request with this activity as both context and
 * callback. The reply therefore arrives in onSuccess, which shows the returned message as a toast
 * and closes the screen. onError does nothing except return false.
 */
package com.calnotor.staff.ui.mine;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity implements ResultCallback {

	EditText contentInput;
	private Button submitButton;

	// 提交反馈内容
	static void submitFeedback(FeedBackActivity activity, String content) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		ApiEndpoint.MINE_FEEDBACK.createRequest(params, activity, activity).execute(new Object[0]);
	}

	@Override
	protected final void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.feed_back_activity);
		contentInput = (EditText) findViewById(R.id.et_content);
		submitButton = (Button) findViewById(R.id.btn_submit);

		// 设置界面标题
		setTitle(R.string.title_feedback_activity);
		setRightText("");

		submitButton.setOnClickListener(new FeedBackSubmitListener(this));
	}

	@Override
	public boolean onSuccess(ApiEndpoint apiEndpoint, Object responseValue) {
		// A null response skips the toast and leaves the screen open. Both callbacks always return
		// false.
		if (responseValue != null) {
			switch (apiEndpoint) {
			case MINE_FEEDBACK:
				String message = (String) responseValue;
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				this.finish();
				break;

			default:
				break;
			}
		}
		return false;
	}

	@Override
	public boolean onError(ApiEndpoint apiEndpoint, int errorCode, String message) {
		return false;
	}
}
