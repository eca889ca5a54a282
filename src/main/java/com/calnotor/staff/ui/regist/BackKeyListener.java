/*
 * When any back key event, press or release, reaches the update dialog, this dismisses that dialog
 * and finishes the welcome activity together. It returns false, so the event is not marked as
 * consumed.
 */
package com.calnotor.staff.ui.regist;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.obnonia.commonlibs.view.UpdateDialog;

final class BackKeyListener implements DialogInterface.OnKeyListener {

	final WelcomeActivity activity;
	private final UpdateDialog dialog;

	BackKeyListener(WelcomeActivity activity, UpdateDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			activity.finish();
		}
		return false;
	}
}
