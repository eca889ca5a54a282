package com.calnotor.staff.im.smiley;

import android.widget.GridView;

import java.io.Serializable;

/**
 * Holds the grid view of a smiley page.
 */
public final class SmileyGridHolder implements Serializable {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * View holder for one grid page; it is serializable but holds a live view.
	 */
	public GridView gridView = null;
}
