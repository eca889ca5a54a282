package com.calnotor.staff.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter index bar under its other name; the widget is ui.common.MyLetterListView.
 */
public class MyLetterListView extends com.calnotor.staff.ui.common.MyLetterListView {

	public MyLetterListView(Context context) {
		super(context);
	}

	/**
	 * Needed for inflation from XML layouts that name this class.
	 */
	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
