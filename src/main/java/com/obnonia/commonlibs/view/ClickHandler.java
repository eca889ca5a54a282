/*
 * Handles both dialog buttons: the update button hides the buttons, shows the progress bar and
 * message, and starts a download of the update URL; any other view cancels the dialog.
 */
package com.obnonia.commonlibs.view;

import android.view.View;

final class ClickHandler implements View.OnClickListener {
	final UpdateDialog dialog;

	ClickHandler(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (v == dialog.updateButton) {
			dialog.progressBar.setVisibility(View.VISIBLE);
			dialog.messageView.setVisibility(View.VISIBLE);
			dialog.cancelButton.setVisibility(View.GONE);
			dialog.updateButton.setVisibility(View.GONE);
			dialog.downloadTask = new DownloadTask(dialog, dialog.info.getUrl());
			dialog.downloadTask.execute();
		} else {
			dialog.cancel();
		}
	}

}
