/*
 * Handles a pick from a two-item dialog list: index 0 calls takePhoto and index 1 calls
 * loadPhotoUri. Any other value, such as a dialog button index, does nothing.
 */
package com.calnotor.staff.ui.mine;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class StaffAccountDialogListener implements OnClickListener {
	final StaffAccountActivity activity;
	StaffAccountDialogListener(StaffAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.takePhoto();
			break;
		case 1:
			activity.loadPhotoUri();
			break;
		default:
			break;
		}
	}
}
