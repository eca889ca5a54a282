/*
 * Receives the recording level, from 0 to 5, each time AmplitudeTask sees it change.
 */
package com.calnotor.staff.im.voice;

public interface AmplitudeListener {
	public void onAmplitudeChanged(int level);
}
