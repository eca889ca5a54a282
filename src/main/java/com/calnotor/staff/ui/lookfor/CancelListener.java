/*
 * Cancels the contacts load task, interrupting its worker thread, when the user cancels its
 * progress dialog.
 */
package com.calnotor.staff.ui.lookfor;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

	CancelListener(ContactsLoadTask loadTask) {
		this.task = loadTask;
	}

	final ContactsLoadTask task;

	@Override
	public final void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}

}
