package com.calnotor.staff.ui.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public final class TransparentDialog extends Dialog {
	public TransparentDialog(Context context) {
		super(context);
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads the dialog layout by raw resource id, which must match the generated resources of
		// this build.
		this.setContentView(2130903117);
		// Sets a platform drawable as the window background behind the layout.
		this.getWindow().setBackgroundDrawableResource(17170445);
	}
}
