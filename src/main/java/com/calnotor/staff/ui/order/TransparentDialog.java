/*
 * Dialog that inflates the logistics info layout in onCreate and sets a transparent window
 * background, so only the layout's own drawing is visible.
 */
package com.calnotor.staff.ui.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.calnotor.staff.R;

public final class TransparentDialog extends Dialog {
	public TransparentDialog(Context context) {
		super(context);
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.logistics_info_dialog);
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}
}
