package com.calnotor.staff.im.smiley;

import android.widget.ImageView;

/**
 * Holds the image view of a smiley.
 */
public final class SmileyImageHolder {
	/**
	 * View holder caching the image view of one grid cell.
	 */
	public ImageView imageView;
}
