/*
 * Limits an order code field to ASCII digits and upper- and lower-case letters; NumberKeyListener
 * drops every typed character missing from CHARS.
 */
package com.calnotor.staff.ui.order;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 核单编号输入：只接受数字和字母
 */
final class CodeKeyListener extends NumberKeyListener {

	private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	final FastCheckOrderActivity activity;

	CodeKeyListener(FastCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected char[] getAcceptedChars() {
		return CHARS;
	}

	@Override
	public int getInputType() {
		// Text class, so the soft keyboard offers letters and not only a number pad.
		return InputType.TYPE_CLASS_TEXT;
	}
}
