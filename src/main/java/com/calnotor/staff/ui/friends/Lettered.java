package com.calnotor.staff.ui.friends;

/**
 * Represents that the object can be identified by a letter.
 */
public interface Lettered {
	/**
	 * @return the letter used to identify the object
	 */
	String getLetter();
}
