/*
 * Runs whenever the dialog closes: it cancels any running download with interruption and clears
 * the reference, so the next update click starts a new task.
 */
package com.obnonia.commonlibs.view;

import android.content.DialogInterface;

final class DismissHandler implements DialogInterface.OnDismissListener {
	final UpdateDialog dialog;

	DismissHandler(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (this.dialog.downloadTask != null) {
			this.dialog.downloadTask.cancel(true);
			this.dialog.downloadTask = null;
		}

		if (this.dialog.dismissListener != null) {
			DismissListener listener = this.dialog.dismissListener;
		}
	}
}
