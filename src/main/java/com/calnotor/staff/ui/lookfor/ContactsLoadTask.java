/*
 * Reads the phone contacts off the main thread and then passes them to the friend-match request.
 * The constructor builds the progress dialog and ties its cancellation to this task. A cancelled
 * task never reaches onPostExecute, so only a completed read sends the match request.
 */
package com.calnotor.staff.ui.lookfor;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calnotor.staff.net.request.LoadingManager;

final class ContactsLoadTask extends AsyncTask<Object, Object, Object> {

	public ContactsLoadTask(LookForCustomerActivity activity) {
		this.activity = activity;
		progressDialog = LoadingManager.createDialog(activity);
		progressDialog.setOnCancelListener(new CancelListener(this));
	}

	private final LookForCustomerActivity activity;

	private Dialog progressDialog;

	@Override
	protected final Object doInBackground(Object... params) {
		String contacts = activity.readContacts();
		return contacts;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String phoneNumbers = (String) result;
		// An empty string means readContacts found no usable mobile number, so no request is sent.
		if (!TextUtils.isEmpty(phoneNumbers)) {
			LookForCustomerActivity.matchFriends(activity, phoneNumbers);
		}
		progressDialog.dismiss();
	}
}
