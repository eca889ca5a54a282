/*
 * TimerTask that asks the input method manager to show the soft keyboard for one EditText when its
 * timer runs it; "input_method" is the system service name for InputMethodManager.
 */
package com.calnotor.staff.ui.order;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
	private final EditText input;
	final OrderDetailActivity activity;

	ShowKeyboardTask(OrderDetailActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public final void run() {
		InputMethodManager manager = (InputMethodManager) this.input.getContext().getSystemService("input_method");
		manager.showSoftInput(this.input, 0);
	}
}
