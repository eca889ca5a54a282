/*
 * Timer task that shows the soft keyboard for the logistics company field;
 * PendingActionClickListener schedules it shortly after opening the dialog.
 */
package com.calnotor.staff.ui.order;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * 焦点定位在物流公司Input
 */
final class FocusInputTask extends TimerTask {

	final PendingOrdersAdapter adapter;
	private final EditText input;

	FocusInputTask(PendingOrdersAdapter pendingOrdersAdapter, EditText editText) {
		adapter = pendingOrdersAdapter;
		input = editText;
	}

	@Override
	public void run() {
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		InputMethodManager inputmethodmanager = (InputMethodManager) input.getContext().getSystemService("input_method");
		inputmethodmanager.showSoftInput(input, 0);
	}
}
