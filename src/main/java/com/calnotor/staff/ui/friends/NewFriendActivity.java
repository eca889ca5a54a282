/*
 * Shows the user's incoming friend applications, fetching the first page of up to 10 when the view
 * is built, and lets the user accept one, delete one or clear all. Every network response comes
 * back through onSuccess, which switches on the endpoint. The field pendingApply links a request
 * to its response: a context-menu delete sets it before sending, and an accept sets it inside its
 * own callback just before delegating to onSuccess. A successful accept obtains a chat thread for
 * the applicant, puts a tips message into it, saves the thread, marks the application accepted,
 * adds the friend and sets RESULT_OK for the caller.
 */
package com.calnotor.staff.ui.friends;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.calnotor.staff.R;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.friend.FriendManager;
import com.calnotor.staff.im.ChatStore;
import com.calnotor.staff.im.message.TextMessage;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.friend.FriendApply;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.Navigator;
import com.calnotor.staff.ui.StoreApplication;
import com.calnotor.staff.ui.baseui.BaseActivity;

import java.util.HashMap;

/**
 * 新的朋友
 */
public class NewFriendActivity extends com.calnotor.staff.ui.baseui.BaseActivity implements
		OnItemClickListener, ResultCallback, FriendApplyHandler {

	private ListView listView = null;
	FriendApplyAdapter adapter = null;

	/**
	 * Set before a delete or inside an accept callback, and cleared to null once its response has
	 * been applied.
	 */
	private FriendApply pendingApply;

	/**
	 * type is "one" with an application id, or "all" with null, and the id is only sent when
	 * non-empty; the FRIEND_APPLY_DELETE branch of onSuccess removes pendingApply from the adapter
	 * if one is set.
	 */
	private void deleteApply(String type, String id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		if (!TextUtils.isEmpty(id)) {
			map.put("id", id);
		}

		ApiEndpoint.FRIEND_APPLY_DELETE.createRequest(map, this, this).execute(new Object[0]);
	}

	@Override
	protected final void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_newfriend);
		setTitle(R.string.new_friend);
		setRightText(null);
		setRightText(R.string.clearAll);

		adapter = new FriendApplyAdapter(this);
		listView = (ListView) findViewById(R.id.listView);

		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		listView.setOnCreateContextMenuListener(new FriendApplyContextMenuListener(NewFriendActivity.this));

		// Only page 1 is ever requested here, so at most 10 applications are shown.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page", "1");
		map.put("limit", "10");

		ApiEndpoint.FRIEND_APPLY_LIST.createRequest(map, this, this).execute(new Object[0]);
	}

	@Override
	public final void handleApply(FriendApply apply) {
		// Only applications with status 0 are acted on, and others are ignored; a successful
		// accept sets the status to 1, so a second tap does nothing.
		if (apply.getStatus() == 0) {
			// 直接通过好友验证
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", apply.getId());

			// Captured by this request's callback so its response knows which application it confirms.
			ApiEndpoint.FRIEND_APPLY_ALLOW.createRequest(map, this, new ResultCallback() {
				@Override
				public boolean onSuccess(ApiEndpoint apiEndpoint, Object content) {
					pendingApply = apply;
					return NewFriendActivity.this.onSuccess(apiEndpoint, content);
				}

				@Override
				public boolean onError(ApiEndpoint apiEndpoint, int errorCode, String errorMsg) {
					return NewFriendActivity.this.onError(apiEndpoint, errorCode, errorMsg);
				}
			}).execute(new Object[0]);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo acmi = (AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		// Item id 1 deletes the long-pressed row, and pendingApply lets the delete response remove
		// that same row; the super result is returned either way.
		case 1: {
			int pos = acmi.position;
			FriendApply apply = adapter.getApply(pos);
			if (apply != null) {
				String id = apply.getId();
				this.pendingApply = apply;
				deleteApply("one", id);
			}
		}
			break;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onError(ApiEndpoint apiEndpoint, int errorCode, String errorMsg) {
		// Errors on every endpoint are ignored here, and pendingApply is left as it was.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Navigator.openFriend(this, adapter.getApply(position));
	}

	@Override
	protected final void onRightClick(View v) {
		// The rows are cleared at once, without waiting for the response; pendingApply is not set,
		// so the delete response removes nothing further.
		if (adapter.getCount() > 0) {
			adapter.clear();
			deleteApply("all", null);
		}
	}

	@Override
	public boolean onSuccess(ApiEndpoint apiEndpoint, Object content) {
		switch (apiEndpoint) {
		case FRIEND_APPLY_LIST: {
			// A fresh list sets the friend-apply preference to false and replaces the whole
			// adapter contents.
			EmployeePrefs.setFriendApply(getApplicationContext(), false);
			adapter.clear();
			ListModel list = (ListModel) content;
			adapter.addApplies((FriendApply[]) list.getList());
		}
			break;

		case FRIEND_APPLY_DELETE: {
			if (pendingApply != null) {
				adapter.removeApply(pendingApply);
				pendingApply = null;
			}
		}
			break;
		case FRIEND_APPLY_ALLOW: {
			// Relies on pendingApply set by the allow request's own callback just before this
			// call.
			FriendApply apply = pendingApply;
			String ID = apply.getUser_id();
			String type = apply.getType();

			ChatStore chatStore = StoreApplication.getInstance().getImManager();
			// The thread is found or created by the applicant's user id and type; the tips message
			// received into it gives the new friend a first chat entry before the thread is
			// written back.
			org.jivesoftware.smack.ChatThread thread = chatStore.obtainThread(ID, type, apply.getNick_name(), apply.getImage_id());
			TextMessage msg = new TextMessage(getString(R.string.imtips_content), thread, (byte) 0);
			thread.receiveMessage(msg);
			ContentValues cv = chatStore.getThreadConverter().toContentValues(thread);

			// 该列只能是ID,不能是type,id
			chatStore.getThreadDao().updateThreads(cv, "user_id='" + org.jivesoftware.smack.i.g.a(ID) + "'");

			// Status 1 marks the application accepted; notifyDataSetChanged redraws the list so
			// the change shows.
			pendingApply.setStatus(1);
			FriendManager.getInstance(this).addFriend(pendingApply);
			adapter.notifyDataSetChanged();
			setResult(RESULT_OK);
			pendingApply = null;
		}
			break;
		}
		return false;
	}
}
