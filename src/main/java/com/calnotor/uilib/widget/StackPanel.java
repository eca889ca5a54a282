package com.calnotor.uilib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Lays its children out in one horizontal row (medal icons, tags).
 */
public class StackPanel extends LinearLayout {

	public StackPanel(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public StackPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set after super has read the attributes, so an orientation given in XML is overridden.
		setOrientation(HORIZONTAL);
	}
}
